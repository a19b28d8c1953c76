/*
 * Carries one table's name and comment, filled by MockDataMapper.listTables, whose aliases
 * tableName and tableComment match these properties through the setters.
 */
package cn.velnonia.common.mock.data.model;

/**
 * A table of the connected database, from information_schema.tables.
 */
public class MysqlTable {

    private String tableName;
    private String tableComment;

    public String getTableName() {
        return tableName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }
}
