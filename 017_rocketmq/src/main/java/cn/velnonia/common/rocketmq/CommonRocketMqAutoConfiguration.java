/*
 * Spring Boot auto-configuration that applies EnableRocketmq with false and, after construction,
 * tells the RocketMQ client to log through SLF4J.
 */
package cn.velnonia.common.rocketmq;

import cn.velnonia.common.rocketmq.enable.EnableRocketmq;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;

/**
 * RocketMq自动配置类
 **/
@EnableRocketmq(false)
@AutoConfiguration
public class CommonRocketMqAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonRocketMqAutoConfiguration.class);

    /**
     * mq日志使用slf4j
     */
    @PostConstruct
    public void init() {
        // A system property is JVM-wide, so this setting reaches every component reading it, not
        // just this context.
        System.setProperty("rocketmq.client.logUseSlf4j", "true");
        log.info("init {}", this.getClass().getName());
    }
}
