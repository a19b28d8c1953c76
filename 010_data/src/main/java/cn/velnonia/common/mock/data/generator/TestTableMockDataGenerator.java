/*
 * Supplies per-column value generators for the table named test: data() returns a map from column
 * name to a function that receives the column metadata and returns a value. A fresh map is built
 * on each call, and no function here reads its column argument.
 */
package cn.velnonia.common.mock.data.generator;

import cn.velnonia.common.mock.data.generator.MockDataGenerator;
import cn.velnonia.common.mock.data.model.MockData;
import cn.velnonia.common.mock.data.model.MysqlTableColumn;
import cn.hutool.core.util.RandomUtil;

import com.github.yitter.idgen.YitIdHelper;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.springframework.stereotype.Component;

@Component
public class TestTableMockDataGenerator implements MockDataGenerator {
    @Override
    public String tableName() {
        return "test";
    }

    @Override
    public Map<String, Function<MysqlTableColumn, Object>> data() {
        RandomUtil.randomInt(1,100);
        Map<String, Function<MysqlTableColumn,Object>> resp = new HashMap<>();
        resp.put("id",(column)->{
            // Each application draws a new id from YitIdHelper's generator.
            return YitIdHelper.nextId();
        });
        resp.put("age",(column)->{
            // age is always the string 1, just as qian is always BigDecimal 1, whatever the column
            // type.
            return "1";
        });
        resp.put("name",(column)->{
            return MockData.cname();
        });
        resp.put("id_card",(column)->{
            return MockData.idCard();
        });
        resp.put("create_time",(column)->{
            // Each timestamp takes the current time when its function is applied, so create_time
            // and update_time can differ slightly within one row.
            return LocalDateTime.now();
        });
        resp.put("update_time",(column)->{
            return LocalDateTime.now();
        });
        resp.put("qian",(column)->{
            return BigDecimal.valueOf(1);
        });
        return resp;
    }
}
