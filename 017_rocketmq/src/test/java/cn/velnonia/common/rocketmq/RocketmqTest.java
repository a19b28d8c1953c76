/*
 * Checks both sides of the switch. With auto-configuration on and the name server and producer
 * group set, a RocketMQTemplate appears only when a class with @EnableRocketmq is added. Without
 * that class the context still starts but has no template, which shows the filter dropped the
 * auto-configuration.
 */
package cn.velnonia.common.rocketmq;

import cn.velnonia.common.rocketmq.enable.EnableRocketmq;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

class RocketmqTest {

    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    @Configuration
    @EnableRocketmq
    static class Enabled {
    }

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(App.class)
            .withPropertyValues("rocketmq.name-server=127.0.0.1:9876", "rocketmq.producer.group=common-test");

    @Test
    void theTemplateIsSetUpOnlyWithEnableRocketmq() {
        // withUserConfiguration returns a new runner, so the run on the next line does not include
        // Enabled.
        runner.withUserConfiguration(Enabled.class).run(context -> assertThat(context).hasSingleBean(RocketMQTemplate.class));
        runner.run(context -> assertThat(context).hasNotFailed().doesNotHaveBean(RocketMQTemplate.class));
    }
}
