/*
 * Builds one row map for a table, keyed by column name in the listed order. A column with a
 * function in the generator's data() map takes that function's value. Otherwise an auto-increment
 * column is left out so the database numbers it, and any other column gets a random or current
 * value chosen by its MySQL data type.
 */
package cn.velnonia.common.mock.data.manager.impl;

import cn.velnonia.common.mock.data.generator.MockDataGenerator;
import cn.velnonia.common.mock.data.manager.GenMockDataManager;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;
import cn.hutool.core.util.RandomUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.stereotype.Component;

/**
 * Makes a row for MySQL/MariaDB columns: the generator's function for a column when it has one,
 * else a value of the column's type; an auto-increment column is left to the database.
 */
@Component
public class GenMysqlDataManagerImpl implements GenMockDataManager {

    /**
     * Strings are at most this long, so text columns get short values.
     */
    private static final int MAX_STRING_LENGTH = 16;

    @Override
    public Map<String, Object> create(MockDataGenerator mockDataGenerator, List<MysqlTableColumn> tableColumns) {
        Map<String, Function<MysqlTableColumn, Object>> functions = mockDataGenerator == null
                ? Collections.emptyMap() : mockDataGenerator.data();
        // Insertion order matches the column order, which the mapper's insert walks for both the
        // column list and the values.
        Map<String, Object> row = new LinkedHashMap<>();
        for (MysqlTableColumn column : tableColumns) {
            Function<MysqlTableColumn, Object> function = functions.get(column.getColumnName());
            if (function != null) {
                row.put(column.getColumnName(), function.apply(column));
            } else if (column.getExtra() == null || !column.getExtra().contains("auto_increment")) {
                row.put(column.getColumnName(), valueOf(column));
            }
        }
        return row;
    }

    private Object valueOf(MysqlTableColumn column) {
        // The character length sizes strings and bytes; a null length, as for numeric or date
        // columns, counts as 16.
        long length = column.getCharacterMaximumLength() == null ? MAX_STRING_LENGTH : column.getCharacterMaximumLength();
        switch (column.getDataType().toLowerCase()) {
            case "tinyint":
            case "bit":
                // Gives 0 or 1, because randomInt's upper bound is exclusive.
                return RandomUtil.randomInt(0, 2);
            case "smallint":
                return RandomUtil.randomInt(0, Short.MAX_VALUE);
            case "mediumint":
            case "int":
            case "integer":
            case "bigint":
                // Stays below one million, which fits even a signed mediumint.
                return RandomUtil.randomInt(0, 1000000);
            case "decimal":
            case "numeric":
                int scale = column.getNumericScale().intValue();
                // Example: decimal(10,2) gives scale 2 and 8 integer digits, so the value is under
                // 10^8 and truncated to two places. The cap of 15 keeps the digits within a
                // double's precision.
                int integerDigits = Math.min(column.getNumericPrecision().intValue() - scale, 15);
                return BigDecimal.valueOf(RandomUtil.randomDouble(0, Math.pow(10, integerDigits)))
                        .setScale(scale, RoundingMode.DOWN);
            case "float":
            case "double":
                return RandomUtil.randomDouble(0, 1000, 2, RoundingMode.DOWN);
            case "date":
                return LocalDate.now();
            case "datetime":
            case "timestamp":
                return LocalDateTime.now();
            case "time":
                return LocalTime.now().withNano(0);
            case "year":
                return LocalDate.now().getYear();
            case "enum":
            case "set":
                String type = column.getColumnType();
                // Options come from column_type, so enum('a','b') yields 'a' or 'b' with the
                // quotes stripped; a set column gets a single member.
                String[] options = type.substring(type.indexOf('(') + 1, type.lastIndexOf(')')).split(",");
                return RandomUtil.randomEle(options).replace("'", "");
            case "json":
                return "{}";
            case "binary":
            case "varbinary":
            case "tinyblob":
            case "blob":
            case "mediumblob":
            case "longblob":
                return RandomUtil.randomBytes((int) Math.min(length, MAX_STRING_LENGTH));
            default:
                // At least one and at most 16 characters, so varchar(4) gets 4 and a text column
                // gets 16.
                return RandomUtil.randomString((int) Math.max(1, Math.min(length, MAX_STRING_LENGTH)));
        }
    }
}
