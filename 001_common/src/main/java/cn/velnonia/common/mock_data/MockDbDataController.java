/*
 * Maps four GET endpoints under /mock-data onto MockDbDataManager methods of matching names. Each
 * handler passes the table query parameter straight through; all but the last wrap the manager's
 * result in Resp.ok.
 */
package cn.velnonia.common.mock_data;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.mock.data.manager.MockDbDataManager;
import cn.velnonia.common.mock.data.model.MysqlTable;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mock-data")
public class MockDbDataController {


    @Resource
    private MockDbDataManager mockDbDataManager;

    @GetMapping("/listDbTable")
    public Resp<List<MysqlTable>> listDbTable(){
        return Resp.ok(mockDbDataManager.listDbTable());
    }

    @GetMapping("/listDbTableColumn")
    public Resp<?> listDbTableColumn(@RequestParam("table") String tableName){
        return Resp.ok(mockDbDataManager.listDbTableColumn(tableName));
    }

    @GetMapping("/mockDataAndSave")
    public Resp<?> mockDataAndSave(@RequestParam("table") String tableName){
        // The second argument is fixed at 1 for every request, so the caller cannot change it.
        return Resp.ok(mockDbDataManager.mockDataAndSave(tableName,1));
    }

    @GetMapping("/generatorCode")
    public String createMockDataGeneratorCode(@RequestParam("table") String tableName){
        // The manager's string is returned as the raw response body rather than inside a Resp
        // wrapper.
        return mockDbDataManager.createMockDataGeneratorCode(tableName);
    }
}
