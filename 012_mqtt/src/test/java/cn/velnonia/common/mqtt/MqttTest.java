package cn.velnonia.common.mqtt;

import cn.velnonia.common.mq.api.BaseMqMessage;
import cn.velnonia.common.mq.api.enums.QosEnum;
import cn.velnonia.common.mqtt.enable.EnableMqtt;
import cn.velnonia.common.mqtt.listener.IMqttListener;
import cn.velnonia.common.mqtt.service.MqttSendExpandService;
import cn.velnonia.common.mqtt.service.MqttSendService;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.integration.IntegrationAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

class MqttTest {

    /**
     * Static so the listener lambda registered as a bean can reach it; each entry is the topic, a
     * space and the payload.
     */
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    @Configuration
    @EnableMqtt
    static class Enabled {
    }

    public static class Greeting extends BaseMqMessage {
        private String text = "hi";

        public String getText() {
            return text;
        }
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(IntegrationAutoConfiguration.class));

    @Test
    void sentMessagesReachTheListenersOnlyWithEnableMqtt() {
        // A random topic and client id keep other runs on the same broker from delivering into
        // this queue or clashing with these clients.
        String topic = "common-test/" + UUID.randomUUID();
        runner.withUserConfiguration(Enabled.class)
                .withBean(IMqttListener.class, () -> (t, message) -> RECEIVED.add(t + " " + message))
                .withPropertyValues("mqtt.client-id=test-" + UUID.randomUUID(), "mqtt.topics=" + topic)
                .run(context -> {
                    context.getBean(MqttSendService.class).sendToMqtt(topic, "hello");
                    // poll returns null after ten seconds without a message, so a lost delivery
                    // fails the assertion instead of hanging the test.
                    assertThat(RECEIVED.poll(10, TimeUnit.SECONDS)).isEqualTo(topic + " hello");
                    context.getBean(MqttSendExpandService.class).send(topic, QosEnum.AT_LEAST_ONCE, new Greeting());
                    assertThat(RECEIVED.poll(10, TimeUnit.SECONDS)).isEqualTo(topic + " {\"text\":\"hi\"}");
                });
        // IntegrationAutoConfiguration alone, without the Enabled configuration, must define no
        // MQTT gateway.
        runner.run(context -> assertThat(context).doesNotHaveBean(MqttSendService.class));
    }
}
