/*
 * Carries one column's metadata as MockDataMapper.listColumns returns it, with properties named
 * after that query's aliases. The mock data code reads the name, data type, column type, extra,
 * length and numeric precision and scale to choose values. The comment becomes a comment in
 * generated code.
 */
package cn.velnonia.common.mock.data.model;

/**
 * A column of a table, from information_schema.columns.
 */
public class MysqlTableColumn {

    /**
     * 列名
     */
    private String columnName;
    /**
     * 数据类型, e.g. varchar
     */
    private String dataType;
    /**
     * 完整类型, e.g. varchar(32) or enum('a','b')
     */
    private String columnType;
    /**
     * 注释
     */
    private String columnComment;
    /**
     * YES or NO
     */
    private String isNullable;
    /**
     * PRI, UNI, MUL or empty
     */
    private String columnKey;
    /**
     * e.g. auto_increment
     */
    private String extra;
    /**
     * 字符串最大长度
     */
    private Long characterMaximumLength;
    /**
     * 数字精度
     */
    private Long numericPrecision;
    /**
     * 小数位数
     */
    private Long numericScale;

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Read for enum and set columns, whose options are parsed from between the parentheses.
     */
    public String getColumnType() {
        return columnType;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public String getIsNullable() {
        return isNullable;
    }

    public String getColumnKey() {
        return columnKey;
    }

    /**
     * Checked with contains for auto_increment; both readers treat null as not auto-increment.
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Null for non-text types; both readers then fall back to 16 characters.
     */
    public Long getCharacterMaximumLength() {
        return characterMaximumLength;
    }

    /**
     * Used with the scale for decimal columns: precision minus scale gives the integer digits.
     */
    public Long getNumericPrecision() {
        return numericPrecision;
    }

    /**
     * A boxed Long, because information_schema gives null here for non-numeric columns.
     */
    public Long getNumericScale() {
        return numericScale;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public void setIsNullable(String isNullable) {
        this.isNullable = isNullable;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCharacterMaximumLength(Long characterMaximumLength) {
        this.characterMaximumLength = characterMaximumLength;
    }

    public void setNumericPrecision(Long numericPrecision) {
        this.numericPrecision = numericPrecision;
    }

    public void setNumericScale(Long numericScale) {
        this.numericScale = numericScale;
    }
}
