/*
 * Spring Boot asks this filter, for each candidate auto-configuration class name, whether to keep
 * it. Every name is kept except RocketMQAutoConfiguration, which is dropped.
 */
package cn.velnonia.common.rocketmq.enable;

import org.apache.rocketmq.spring.autoconfigure.RocketMQAutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurationImportFilter;
import org.springframework.boot.autoconfigure.AutoConfigurationMetadata;

/**
 * Keeps RocketMQ's auto-configuration out of auto-configuration: only {@code @EnableRocketmq}
 * brings it in.
 */
public class RocketmqAutoConfigurationImportFilter implements AutoConfigurationImportFilter {

    @Override
    public boolean[] match(String[] autoConfigurationClasses, AutoConfigurationMetadata autoConfigurationMetadata) {
        // One slot per candidate, in the same order; true keeps it. For example, [A,
        // RocketMQAutoConfiguration, B] gives [true, false, true].
        boolean[] match = new boolean[autoConfigurationClasses.length];
        for (int i = 0; i < autoConfigurationClasses.length; i++) {
            match[i] = !RocketMQAutoConfiguration.class.getName().equals(autoConfigurationClasses[i]);
        }
        return match;
    }
}
