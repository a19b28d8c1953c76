/*
 * Declares a MyBatis mapper with one query method that runs a whole SQL string and returns each
 * row as a column-to-value map.
 */
package cn.velnonia.common.mybatis.mate.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MybatisCommonMapper {

    /** 执行传入的完整 SQL 语句（原样拼接，调用方须保证语句可信） **/
    @Select("${sqlStr}")
    List<Map<String, Object>> count(@Param("sqlStr") String sqlStr);

}
