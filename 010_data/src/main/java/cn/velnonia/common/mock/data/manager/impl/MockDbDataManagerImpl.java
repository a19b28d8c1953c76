/*
 * Reads table and column metadata through MockDataMapper, inserts rows of mock data and writes
 * Java source for a table's MockDataGenerator. mockDataAndSave looks up the columns, picks the
 * first generator bean whose tableName matches, and has GenMockDataManager build each row before
 * inserting it on its own. createMockDataGeneratorCode fills CODE_TEMPLATE with one resp.put entry
 * per column, using expressionOf for the value code. Both paths go through columnsOf, which
 * refuses a table with no columns.
 */
package cn.velnonia.common.mock.data.manager.impl;

import cn.velnonia.common.mock.data.generator.MockDataGenerator;
import cn.velnonia.common.mock.data.manager.GenMockDataManager;
import cn.velnonia.common.mock.data.manager.MockDbDataManager;
import cn.velnonia.common.mock.data.mapper.MockDataMapper;
import cn.velnonia.common.mock.data.model.MysqlTable;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;
import cn.velnonia.common.tool.core.exception.BizException;
import cn.hutool.core.util.StrUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MockDbDataManagerImpl implements MockDbDataManager {

    /**
     * The placeholders {table}, {className} and {entries} are filled by plain string replacement,
     * so every occurrence of {table} is replaced.
     */
    private static final String CODE_TEMPLATE = "package cn.velnonia.common.mock.data.generator;\n\n"
            + "import cn.velnonia.common.mock.data.model.MockData;\n"
            + "import cn.velnonia.common.mock.data.model.MysqlTableColumn;\n"
            + "import cn.hutool.core.util.RandomUtil;\n\n"
            + "import java.math.BigDecimal;\n"
            + "import java.time.LocalDate;\n"
            + "import java.time.LocalDateTime;\n"
            + "import java.time.LocalTime;\n"
            + "import java.util.HashMap;\n"
            + "import java.util.Map;\n"
            + "import java.util.function.Function;\n\n"
            + "import org.springframework.stereotype.Component;\n\n"
            + "/**\n * Mock data of table {table}\n */\n"
            + "@Component\n"
            + "public class {className}MockDataGenerator implements MockDataGenerator {\n"
            + "    @Override\n"
            + "    public String tableName() {\n"
            + "        return \"{table}\";\n"
            + "    }\n\n"
            + "    @Override\n"
            + "    public Map<String, Function<MysqlTableColumn, Object>> data() {\n"
            + "        Map<String, Function<MysqlTableColumn, Object>> resp = new HashMap<>();\n"
            + "{entries}"
            + "        return resp;\n"
            + "    }\n"
            + "}\n";

    @Resource
    private MockDataMapper mockDataMapper;
    @Resource
    private GenMockDataManager genMockDataManager;
    /**
     * An ObjectProvider lets the manager run when no generator beans exist; the stream is then
     * empty and the generator is null.
     */
    @Autowired
    private ObjectProvider<MockDataGenerator> mockDataGenerators;

    @Override
    public List<MysqlTable> listDbTable() {
        return mockDataMapper.listTables();
    }

    @Override
    public List<MysqlTableColumn> listDbTableColumn(String tableName) {
        return mockDataMapper.listColumns(tableName);
    }

    /**
     * Rows made with the MockDataGenerator bean of the table, if any; the table must exist, so its
     * name, as the columns' names, comes from information_schema.
     */
    @Override
    public int mockDataAndSave(String tableName, int num) {
        List<MysqlTableColumn> columns = columnsOf(tableName);
        // orderedStream follows @Order and Ordered, so when several generators name one table, the
        // first in that order is used.
        MockDataGenerator generator = mockDataGenerators.orderedStream()
                .filter(g -> tableName.equals(g.tableName())).findFirst().orElse(null);
        int saved = 0;
        // Each row is built and inserted separately, and saved adds up the insert counts, so 5
        // requested rows normally return 5. A num of zero or less inserts nothing and returns 0.
        for (int i = 0; i < num; i++) {
            saved += mockDataMapper.insert(tableName, genMockDataManager.create(generator, columns));
        }
        return saved;
    }

    @Override
    public String createMockDataGeneratorCode(String tableName) {
        StringBuilder entries = new StringBuilder();
        for (MysqlTableColumn column : columnsOf(tableName)) {
            // A column comment becomes a line comment above its entry in the generated code.
            if (StrUtil.isNotEmpty(column.getColumnComment())) {
                entries.append("        // ").append(column.getColumnComment()).append('\n');
            }
            entries.append("        resp.put(\"").append(column.getColumnName()).append("\", (column) -> ")
                    .append(expressionOf(column)).append(");\n");
        }
        // Example: table user_info gives class UserInfoMockDataGenerator, because toCamelCase
        // turns user_info into userInfo and upperFirst capitalizes it.
        return CODE_TEMPLATE.replace("{table}", tableName)
                .replace("{className}", StrUtil.upperFirst(StrUtil.toCamelCase(tableName)))
                .replace("{entries}", entries);
    }

    private List<MysqlTableColumn> columnsOf(String tableName) {
        List<MysqlTableColumn> columns = mockDataMapper.listColumns(tableName);
        // information_schema lists no columns for a table absent from the current database, so an
        // empty list is reported as a missing table.
        if (columns.isEmpty()) {
            throw new BizException("table [ {} ] not exist", tableName);
        }
        return columns;
    }

    /**
     * Java code making a value for the column: by its name for ID cards, phones, names and
     * birthdays, else by its type.
     */
    private String expressionOf(MysqlTableColumn column) {
        String name = column.getColumnName().toLowerCase();
        // For an auto-increment column, the generated function returns null and leaves the value
        // to the database.
        if (column.getExtra() != null && column.getExtra().contains("auto_increment")) {
            return "null";
        }
        // Types handled here return before the name checks, so a numeric or date column named
        // phone still gets a number or a date. Only other types, such as varchar, reach the name
        // rules.
        switch (column.getDataType().toLowerCase()) {
            case "tinyint":
            case "bit":
                return "RandomUtil.randomInt(0, 2)";
            case "smallint":
            case "mediumint":
            case "int":
            case "integer":
            case "bigint":
                return "RandomUtil.randomInt(0, 100)";
            case "decimal":
            case "numeric":
                return "BigDecimal.valueOf(RandomUtil.randomInt(0, 100))";
            case "float":
            case "double":
                return "RandomUtil.randomDouble(0, 100)";
            case "date":
                return "LocalDate.now()";
            case "datetime":
            case "timestamp":
                return "LocalDateTime.now()";
            case "time":
                return "LocalTime.now()";
            case "year":
                return "LocalDate.now().getYear()";
            default:
                break;
        }
        // The name rules are checked in order, so a column named phone_name gets a phone. Only an
        // exact name or a _name suffix counts as a name, so username does not.
        if (name.contains("id_card")) {
            return "MockData.idCard()";
        } else if (name.contains("phone") || name.contains("mobile")) {
            return "MockData.phone()";
        } else if (name.contains("birthday")) {
            return "MockData.birthday()";
        } else if (name.equals("name") || name.endsWith("_name")) {
            return "MockData.cname()";
        }
        // The length is capped at 16, and a null length falls back to 16, so varchar(8) gives
        // randomString(8).
        long length = column.getCharacterMaximumLength() == null ? 16 : Math.min(column.getCharacterMaximumLength(), 16);
        return "RandomUtil.randomString(" + length + ")";
    }
}
