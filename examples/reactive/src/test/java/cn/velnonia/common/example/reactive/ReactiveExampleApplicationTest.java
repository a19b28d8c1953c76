/*
 * Boots the reactive example with a bound WebTestClient and checks that a script tag in the text
 * parameter is removed before /echo returns it.
 */
package cn.velnonia.common.example.reactive;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.reactive.AutoConfigureWebTestClient;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.reactive.server.WebTestClient;

@SpringBootTest
@AutoConfigureWebTestClient
class ReactiveExampleApplicationTest {

    @Resource
    private WebTestClient webTestClient;

    @Test
    void aScriptInTheQueryReachesTheHandlerCleaned() {
        // The value is passed through the {text} template variable so that the builder encodes it;
        // only the tags are expected to go, while the script's inner text stays.
        webTestClient.get().uri(b -> b.path("/echo").queryParam("text", "{text}").build("<script>alert(1)</script>hi"))
                .exchange().expectBody(String.class).isEqualTo("alert(1)hi");
    }
}
