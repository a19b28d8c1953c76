/*
 * Boots the web example with MockMvc and checks that the Swagger 2 document at /v2/api-docs has
 * the title "web example" and lists the /lock and /sign/hello paths.
 */
package cn.velnonia.common.example.web;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class WebExampleApplicationTest {

    @Resource
    private MockMvc mockMvc;

    @Test
    void theMicroStarterDocumentsTheService() throws Exception {
        // The bracket notation in jsonPath is needed because the path keys contain slashes.
        mockMvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.info.title").value("web example"))
                .andExpect(jsonPath("$.paths['/lock']").exists())
                .andExpect(jsonPath("$.paths['/sign/hello']").exists());
    }
}
