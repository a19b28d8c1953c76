package cn.velnonia.common.mock.data.manager;

import cn.velnonia.common.mock.data.model.MysqlTable;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;

import java.util.List;

/**
 * Reads table and column metadata from the database and uses it to insert mock rows or produce
 * generator source.
 */
public interface MockDbDataManager {

    /**
     * 查询所有表
     *
     * @return
     */
    List<MysqlTable> listDbTable();

    /**
     * 获取表字段信息
     *
     * @return
     */
    List<MysqlTableColumn> listDbTableColumn(String tableName);

    /**
     * mock数据并保存
     *
     * @param tableName
     * @param num
     * @return
     */
    int mockDataAndSave(String tableName,int num);

    /**
     * 生成mock数据生成器代码
     *
     * @param tableName
     * @return
     */
    String createMockDataGeneratorCode(String tableName);

}
