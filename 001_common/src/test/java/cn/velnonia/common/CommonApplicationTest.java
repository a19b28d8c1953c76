/*
 * Starts the whole demo application with MockMvc and checks each feature end to end: masking and
 * binding of responses, IP lookup, mock data in the database, parameter validation, rate limiting
 * in Redis, web logging, reflection timing and API docs. Most checks read the reply's JSON code
 * and message; log-based ones read captured console output. The database and Redis behind
 * JdbcTemplate and RedisTemplate must be reachable.
 */
package cn.velnonia.common;

import cn.velnonia.common.data_mate.field_bind.model.FieldBindTestReq;
import cn.velnonia.common.data_mate.field_bind.service.FieldBindTestService;

import com.jayway.jsonpath.JsonPath;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class CommonApplicationTest {

    @Resource
    private MockMvc mockMvc;
    @Resource
    private FieldBindTestService fieldBindTestService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private RedisTemplate<Object, Object> redisTemplate;

    /**
     * Asserts the reply's code and message, then returns the actions so more expectations can be
     * chained, as the first t01 check does with data.
     */
    private ResultActions expect(ResultActions actions, int code, String message) throws Exception {
        return actions.andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.message").value(message));
    }

    @Test
    void sensitiveFieldsAreMaskedAtEveryLevel() throws Exception {
        String body = mockMvc.perform(get("/sensitive/test")).andReturn().getResponse().getContentAsString();
        List<String> phones = JsonPath.read(body, "$..phone");
        // the top, resp01, resp02 and two in each of the array, list, set and map
        assertThat(phones).hasSize(11).allMatch(p -> p.matches("1\\d{2}\\*{4}\\d{4}"));
        for (String field : Arrays.asList("$..idCard", "$..email", "$..address")) {
            List<String> values = JsonPath.read(body, field);
            // These fields only need to contain a star, since each strategy keeps different parts.
            assertThat(values).hasSize(11).allMatch(v -> v.contains("*"));
        }
        // money carries no masking and must come back with no star.
        assertThat(JsonPath.<Object>read(body, "$.data.money").toString()).doesNotContain("*");
    }

    @Test
    void eachStatusPresentGetsItsText() {
        // Each of the thirty rounds takes new data from the service and checks whichever statuses
        // it carries.
        for (int i = 0; i < 30; i++) {
            FieldBindTestReq req = fieldBindTestService.getData();
            assertText(req.getStatus(), req.getStatusText(), "用户状态-");
            assertText(req.getData1Status(), req.getData1StatusText(), "数据1状态-");
            assertText(req.getData3Status(), req.getData3StatusText(), "数据3状态-");
        }
    }

    private void assertText(Integer status, String text, String label) {
        // A null status is never looked up, so its text stays null. Any other status must carry
        // its type's label, e.g. 用户状态-.
        if (status == null) {
            assertThat(text).isNull();
        } else {
            assertThat(text).startsWith(label);
        }
    }

    @Test
    void ipPositionPrintsTheAddress(CapturedOutput output) throws Exception {
        mockMvc.perform(get("/ip_position/test").param("ip", "223.5.5.5")).andExpect(jsonPath("$.code").value(200));
        // The location is read from captured console output, not from the reply.
        assertThat(output).contains("您的IP位置是: 中国浙江杭州");
    }

    @Test
    void mockDataListsGeneratesAndSaves() throws Exception {
        mockMvc.perform(get("/mock-data/listDbTable")).andExpect(jsonPath("$.data[*].tableName", hasItem("test")));
        mockMvc.perform(get("/mock-data/listDbTableColumn").param("table", "test"))
                .andExpect(jsonPath("$.data[*].columnName", hasItem("id_card")));
        // Counting matching rows before the save makes the later check need exactly one more,
        // whatever the table held.
        Integer before = jdbcTemplate.queryForObject("select count(*) from test where age = 1 and qian = 1", Integer.class);
        mockMvc.perform(get("/mock-data/mockDataAndSave").param("table", "test")).andExpect(jsonPath("$.data").value(1));
        assertThat(jdbcTemplate.queryForObject("select count(*) from test where age = 1 and qian = 1", Integer.class))
                .isEqualTo(before + 1);
        mockMvc.perform(get("/mock-data/generatorCode").param("table", "test"))
                .andExpect(content().string(containsString("resp.put(\"id_card\", (column) -> MockData.idCard());")));
    }

    @Test
    void parameterChecksAnswerTheValidationMessages() throws Exception {
        // t01 with valid parameters still answers code 500 with message 消息 and data 1.
        expect(mockMvc.perform(get("/parameter_check/t01").param("name", "a").param("age", "1")), 500, "消息")
                .andExpect(jsonPath("$.data").value(1));
        // A failed check answers 500 with "field: message; ", here name's 不能为空.
        expect(mockMvc.perform(get("/parameter_check/t01").param("name", "").param("age", "1")), 500, "name: 不能为空; ");
        String json = "{\"name\": \"zhang\", \"age\": 18, \"s1\": {\"name\": \"s1\"}}";
        expect(mockMvc.perform(post("/parameter_check/t02").contentType(MediaType.APPLICATION_JSON).content(json)), 200, "success");
        // Dropping name from the JSON leaves it null, which NotEmpty rejects.
        expect(mockMvc.perform(post("/parameter_check/t02").contentType(MediaType.APPLICATION_JSON)
                .content(json.replace("\"name\": \"zhang\", ", ""))), 500, "name: 不能为空; ");
        expect(mockMvc.perform(post("/parameter_check/t03").param("name", "zhang").param("age", "18")), 200, "success");
        expect(mockMvc.perform(post("/parameter_check/t03").param("name", "zhang")), 500, "age: 不能为空; ");
    }

    @Test
    void theEleventhCallInTenSecondsIsRefusedAndBlacklisted() throws Exception {
        // Deleting the counter key and its blacklist key makes the count start at zero for this
        // run.
        String key = "test:127.0.0.1:RateLimitController.test";
        redisTemplate.delete(Arrays.asList(key, key + ":blacklist"));
        for (int i = 0; i < 10; i++) {
            mockMvc.perform(get("/rate_limit/get")).andExpect(jsonPath("$.code").value(200));
        }
        // The eleventh call is refused, and the next one finds the caller blacklisted with a
        // minute left.
        expect(mockMvc.perform(get("/rate_limit/get")), 500, "Too many requests, please slow down");
        mockMvc.perform(get("/rate_limit/get"))
                .andExpect(jsonPath("$.message", containsString("Requests are restricted, remaining time is 1 minute")));
        // Clearing again keeps the blacklist from refusing later tests' calls from the same
        // address.
        redisTemplate.delete(Arrays.asList(key, key + ":blacklist"));
    }

    @Test
    void webLogLogsTheCall(CapturedOutput output) throws Exception {
        mockMvc.perform(post("/web_log/t01").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.code").value(200));
        // The empty body is logged with an age entry, and both the request line and the response
        // line name the method and path.
        assertThat(output).contains("request: POST /web_log/t01, args: [{\"age\":").contains("response: POST /web_log/t01");
        expect(mockMvc.perform(post("/web_log/t01").contentType(MediaType.APPLICATION_JSON).content("{\"age\": null}")),
                500, "age: 不能为空; ");
    }

    @Test
    void reflectAsmTimingEndsWithOk() throws Exception {
        mockMvc.perform(get("/testReflectAsm")).andExpect(jsonPath("$.code").value(200));
    }

    @Test
    void apiDocumentationListsTheControllers() throws Exception {
        // /v2/api-docs must list both controllers' paths and the configured title, and doc.html
        // must be served.
        mockMvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.paths['/sensitive/test']").exists())
                .andExpect(jsonPath("$.paths['/mock-data/listDbTable']").exists())
                .andExpect(jsonPath("$.info.title").value("common demo"));
        mockMvc.perform(get("/doc.html")).andExpect(status().isOk());
    }
}
