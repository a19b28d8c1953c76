/*
 * Runs contexts against an embedded broker that has one partition of topic common-test. It checks
 * that the common Kafka auto-configuration adds KafkaConfig, the template and the listener only
 * under @EnableKafka. The first run sends a record and waits for the listener to queue it; the
 * second run, without the annotation, expects none of these beans.
 */
package cn.velnonia.common.kafka;

import cn.velnonia.common.kafka.config.KafkaConfig;
import cn.velnonia.common.kafka.enable.EnableKafka;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.kafka.KafkaAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.stereotype.Component;

import static org.assertj.core.api.Assertions.assertThat;

@EmbeddedKafka(partitions = 1, topics = "common-test")
class KafkaTest {

    /**
     * Static so that the listener bean, which the context builds, and the test thread that polls
     * share one queue.
     */
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    @Configuration
    @EnableKafka
    static class Enabled {
    }

    @Component
    static class Listener {
        @KafkaListener(topics = "common-test", groupId = "common-test")
        void onMessage(String message) {
            RECEIVED.add(message);
        }
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(KafkaAutoConfiguration.class, CommonKafkaAutoConfiguration.class))
            .withUserConfiguration(Listener.class);

    @Test
    void aSentRecordReachesTheListenerOnlyWithEnableKafka(EmbeddedKafkaBroker broker) {
        // auto-offset-reset earliest lets the listener read the record even when its partition is
        // assigned after the send.
        runner.withUserConfiguration(Enabled.class)
                .withPropertyValues("spring.kafka.bootstrap-servers=" + broker.getBrokersAsString(),
                        "spring.kafka.consumer.auto-offset-reset=earliest")
                .run(context -> {
                    assertThat(context).hasSingleBean(KafkaConfig.class);
                    context.getBean(KafkaTemplate.class).send("common-test", "hello").get(10, TimeUnit.SECONDS);
                    // poll returns null after 30 seconds without a record, which fails the
                    // equality check instead of hanging.
                    assertThat(RECEIVED.poll(30, TimeUnit.SECONDS)).isEqualTo("hello");
                });
        // The same runner without Enabled: the context must still start, yet hold no template, no
        // KafkaConfig and no listener registry.
        runner.run(context -> {
            assertThat(context).hasNotFailed().doesNotHaveBean(KafkaTemplate.class).doesNotHaveBean(KafkaConfig.class);
            assertThat(context.getBeanNamesForType(org.springframework.kafka.config.KafkaListenerEndpointRegistry.class)).isEmpty();
        });
    }
}
