/*
 * Starts two local HTTP stub servers and points both SMS managers at them through an
 * ApplicationContextRunner. It checks that a good request succeeds against each stub. It also
 * checks that a request failing its own check throws before any call, and that a refusal from a
 * stub becomes a BizException.
 */
package cn.velnonia.common.sms;

import cn.velnonia.common.sms.manager.AliyunSmsManager;
import cn.velnonia.common.sms.manager.JMSmsManager;
import cn.velnonia.common.sms.manager.entity.AliyunSmsReq;
import cn.velnonia.common.sms.manager.entity.SmsBaseReq;
import cn.velnonia.common.tool.core.exception.BizException;
import cn.velnonia.stubs.sms.AliyunSmsStub;
import cn.velnonia.stubs.sms.JMSmsStub;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.web.client.RestTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class SmsManagerTest {

    private static HttpServer aliyun;
    private static HttpServer jm;

    @BeforeAll
    static void startStandIns() throws Exception {
        // Port 0 lets the system pick a free port; runner() reads it back through
        // getAddress().getPort().
        aliyun = AliyunSmsStub.start(0);
        jm = JMSmsStub.start(0);
    }

    @AfterAll
    static void stopStandIns() {
        // A delay of 0 stops each server at once, without waiting for exchanges still in progress.
        aliyun.stop(0);
        jm.stop(0);
    }

    private ApplicationContextRunner runner() {
        // A RestTemplate bean is supplied because JMSmsManager takes one. The Aliyun endpoint uses
        // HTTP, matching the plain local stub.
        return new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(CommonAliyunSmsAutoConfiguration.class, CommonJMSmsAutoConfiguration.class))
                .withBean(RestTemplate.class, RestTemplate::new)
                .withPropertyValues("sms.aliyun.access-key-id=id", "sms.aliyun.access-key-secret=secret",
                        "sms.aliyun.endpoint=127.0.0.1:" + aliyun.getAddress().getPort(), "sms.aliyun.protocol=HTTP",
                        "sms.ju-mei.enable=true", "sms.ju-mei.app-code=code",
                        "sms.ju-mei.url=http://127.0.0.1:" + jm.getAddress().getPort() + "/sms/send");
    }

    /**
     * This method is generic so either request type is filled and returned as its own type, with
     * template SMS_1 and {"code":"1234"}.
     */
    private static <T extends SmsBaseReq> T fill(T req, String phone) {
        req.setPhoneNumbers(phone);
        req.setTemplateCode("SMS_1");
        req.setTemplateParam(Map.of("code", "1234"));
        return req;
    }

    @Test
    void eachManagerSendsToItsStandIn() {
        runner().run(context -> {
            assertThat(context.getBean(AliyunSmsManager.class)
                    .send(fill(AliyunSmsReq.builder().signName("sign").build(), "13000000000")).getBizId()).isNotEmpty();
            Map<String, Object> answer = context.getBean(JMSmsManager.class).send(fill(new SmsBaseReq(), "13000000000"));
            // The JM answer's data holds a taskId on success.
            assertThat(answer.get("data").toString()).contains("taskId");
        });
    }

    @Test
    void aRequestFailingItsCheckIsRefusedBeforeAnyCall() {
        runner().run(context -> {
            // An Aliyun request built without signName fails its check, and send calls check
            // first.
            assertThatThrownBy(() -> context.getBean(AliyunSmsManager.class)
                    .send(fill(AliyunSmsReq.builder().build(), "13000000000"))).hasMessage("signName is null");
            SmsBaseReq noTemplate = fill(new SmsBaseReq(), "13000000000");
            // With templateCode null, SmsBaseReq.check throws IllegalArgumentException before any
            // HTTP call.
            noTemplate.setTemplateCode(null);
            assertThatThrownBy(() -> context.getBean(JMSmsManager.class).send(noTemplate)).hasMessage("templateCode is null");
        });
    }

    @Test
    void aRefusalFromTheServiceIsAnError() {
        runner().run(context -> {
            // The phone "123" is refused by the stub, and the service code appears in the
            // BizException message.
            assertThatThrownBy(() -> context.getBean(AliyunSmsManager.class)
                    .send(fill(AliyunSmsReq.builder().signName("sign").build(), "123")))
                    .isInstanceOf(BizException.class).hasMessageContaining("isv.MOBILE_NUMBER_ILLEGAL");
            // The JM message embeds the whole response map, so the stub's refusal text can be
            // matched.
            assertThatThrownBy(() -> context.getBean(JMSmsManager.class).send(fill(new SmsBaseReq(), "123")))
                    .isInstanceOf(BizException.class).hasMessageContaining("invalid mobile number");
        });
    }
}
