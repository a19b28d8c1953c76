/*
 * Starts a small web app with the XSS filter and servlet signature checking on, then drives it
 * through MockMvc. The signature test builds a valid signed request and sends it four times at
 * once, expecting only one success. It then sends a replay, a tampered sign and an unsigned call.
 * The XSS test checks that scripts are stripped from a query parameter and a JSON body, and left
 * alone on the excluded URL.
 */
package cn.velnonia.common.security.it;

import cn.velnonia.common.security.signature.common.config.SignatureProperties;
import cn.velnonia.common.security.signature.common.constants.SignatureErrorEnum;
import cn.velnonia.common.security.signature.servlet.annotations.ApiSignature;
import cn.velnonia.common.security.signature.servlet.annotations.EnableServletSignature;
import cn.velnonia.common.tool.crypto.SignUtils;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

// On a server, with add paths set: the annotated /sign/echo must be checked all the same
@SpringBootTest(classes = SecurityFiltersTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"security.xss.enabled=true", "security.xss.exclude-urls=/xss/raw", "security.signature.add-paths=/other/*"})
@AutoConfigureMockMvc
class SecurityFiltersTest {

    // HtmlUtil.filter drops the tags and keeps their text, so the cleaned form the XSS test
    // expects is "alert(1)hi".
    private static final String SCRIPT = "<script>alert(1)</script>hi";

    // One class serves as both the boot configuration and the controller, and only signEcho
    // carries @ApiSignature.
    @SpringBootApplication
    @EnableServletSignature
    @RestController
    static class App {
        @ApiSignature
        @GetMapping("/sign/echo")
        String signEcho(@RequestParam String a) {
            return "ok:" + a;
        }

        /**
         * A single handler is mapped to both paths, so exclude-urls is the only thing that makes
         * their answers differ.
         */
        @GetMapping({"/xss/param", "/xss/raw"})
        String param(@RequestParam String text) {
            return text;
        }

        @PostMapping("/xss/body")
        Object body(@RequestBody Map<String, Object> body) {
            return body.get("text");
        }
    }

    @Resource
    private MockMvc mockMvc;
    @Resource
    private SignatureProperties signatureProperties;

    // The parameter a=1 must match the map given to SignUtils.sign, or the sign will not verify.
    private MockHttpServletRequestBuilder signed(String sign, String nonce, long ts, String key) {
        return get("/sign/echo").param("a", "1").header("ts", ts).header("nonce", nonce).header("sign", sign)
                .header("key", key);
    }

    @Test
    void signatureGoodMissingWrongAndReplayed() throws Exception {
        String secret = "secret-" + UUID.randomUUID();
        // The key header carries the random secret, encrypted under the configured RSA public key;
        // the same secret signs below.
        String key = new RSA(null, signatureProperties.getRsa().getPublicKey()).encryptBase64(secret, KeyType.PublicKey);
        long ts = System.currentTimeMillis();
        String nonce = UUID.randomUUID().toString();
        String sign = SignUtils.sign(Map.of("a", "1"), String.valueOf(ts), nonce, secret);

        // the same signed request four times at once: one is answered, the others are replays
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // The latch holds all four tasks until countDown, so their requests reach the server as
        // nearly together as the pool allows.
        CountDownLatch start = new CountDownLatch(1);
        List<Future<String>> answers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            answers.add(pool.submit(() -> {
                start.await();
                return mockMvc.perform(signed(sign, nonce, ts, key)).andReturn().getResponse().getContentAsString();
            }));
        }
        start.countDown();
        List<String> bodies = new ArrayList<>();
        for (Future<String> answer : answers) {
            bodies.add(answer.get());
        }
        pool.shutdown();
        // Exactly one of the four gets "ok:1"; the nonce is accepted once even under concurrency,
        // and each other answer carries INVALID_SIGN.
        assertThat(bodies).containsOnlyOnce("ok:1").filteredOn(b -> !b.equals("ok:1"))
                .allMatch(b -> b.contains("\"code\":" + SignatureErrorEnum.INVALID_SIGN.getCode()));
        // A fifth send after the race still counts as a replay.
        mockMvc.perform(signed(sign, nonce, ts, key))
                .andExpect(jsonPath("$.code").value(SignatureErrorEnum.INVALID_SIGN.getCode()));
        // A "0" prefix gives a sign that cannot match, so it also fails with INVALID_SIGN.
        mockMvc.perform(signed("0" + sign, nonce, ts, key))
                .andExpect(jsonPath("$.code").value(SignatureErrorEnum.INVALID_SIGN.getCode()));
        // Without ts, nonce, sign and key headers, the check answers CHECK_PARAM.
        mockMvc.perform(get("/sign/echo").param("a", "1"))
                .andExpect(jsonPath("$.code").value(SignatureErrorEnum.CHECK_PARAM.getCode()));
    }

    @Test
    void xssCleansParametersAndJsonBodiesButNotExcludedUrls() throws Exception {
        mockMvc.perform(get("/xss/param").param("text", SCRIPT)).andExpect(content().string("alert(1)hi"));
        // The JSON body is cleaned before binding, so the map's "text" is already filtered.
        mockMvc.perform(post("/xss/body").contentType(MediaType.APPLICATION_JSON).content("{\"text\":\"" + SCRIPT + "\"}"))
                .andExpect(content().string("alert(1)hi"));
        // /xss/raw is listed in exclude-urls, so the script comes back exactly as sent.
        mockMvc.perform(get("/xss/raw").param("text", SCRIPT)).andExpect(content().string(SCRIPT));
    }
}
