/*
 * MyBatis mapper over the current schema. It lists tables and columns from information_schema,
 * restricted by database(), and inserts one row from a column-to-value map, walking the map in its
 * iteration order.
 */
package cn.velnonia.common.mock.data.mapper;

import cn.velnonia.common.mock.data.model.MysqlTable;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Tables and columns of the connected database, and the insert of one row.
 */
@Mapper
public interface MockDataMapper {

    /**
     * The aliases map the result columns onto MysqlTable's properties; tables come sorted by name.
     */
    @Select("select table_name as tableName, table_comment as tableComment from information_schema.tables"
            + " where table_schema = database() order by table_name")
    List<MysqlTable> listTables();

    /**
     * Columns come in ordinal_position order, the table's declared order, which sets the key order
     * of generated rows and code. The aliases match MysqlTableColumn's property names, and extra
     * needs no alias because its name already matches.
     */
    @Select("select column_name as columnName, data_type as dataType, column_type as columnType,"
            + " column_comment as columnComment, is_nullable as isNullable, column_key as columnKey, extra,"
            + " character_maximum_length as characterMaximumLength, numeric_precision as numericPrecision,"
            + " numeric_scale as numericScale from information_schema.columns"
            + " where table_schema = database() and table_name = #{tableName} order by ordinal_position")
    List<MysqlTableColumn> listColumns(@Param("tableName") String tableName);

    /**
     * Table and column names must come from information_schema; every value goes in as a parameter.
     */
    @Insert("<script>insert into `${tableName}` (<foreach collection='row' index='column' separator=','>`${column}`</foreach>)"
            + " values (<foreach collection='row' item='value' separator=','>#{value}</foreach>)</script>")
    int insert(@Param("tableName") String tableName, @Param("row") Map<String, Object> row);
}
