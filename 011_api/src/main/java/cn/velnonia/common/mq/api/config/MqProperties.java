package cn.velnonia.common.mq.api.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The settings under mq; none yet.
 */
@ConfigurationProperties(prefix = "mq")
public class MqProperties {
}
