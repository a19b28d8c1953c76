/*
 * Contract for building one mock row as a column-keyed map from a generator and a table's column
 * list.
 */
package cn.velnonia.common.mock.data.manager;

import cn.velnonia.common.mock.data.generator.MockDataGenerator;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;

import java.util.List;
import java.util.Map;

public interface GenMockDataManager {

    Map<String, Object> create(MockDataGenerator mockDataGenerator, List<MysqlTableColumn> tableColumns);
}
