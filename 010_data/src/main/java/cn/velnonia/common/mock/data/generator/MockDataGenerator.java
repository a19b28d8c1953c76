package cn.velnonia.common.mock.data.generator;

import cn.velnonia.common.mock.data.model.MysqlTableColumn;

import java.util.Map;
import java.util.function.Function;

/**
 * @description : mock data生成
 */
public interface MockDataGenerator {
    /**
     * 生成数据的表名
     *
     * @return
     */
    String tableName();

    /**
     * key列名,value字段对应生成数据
     *
     * @return
     */
    Map<String, Function<MysqlTableColumn, Object>> data();

}
