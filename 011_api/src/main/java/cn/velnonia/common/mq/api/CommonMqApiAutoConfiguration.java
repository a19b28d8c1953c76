/*
 * Imports MqPropertiesRegister and binds MqProperties through Spring Boot configuration
 * properties, then logs once this configuration bean is initialized.
 */
package cn.velnonia.common.mq.api;

import cn.velnonia.common.mq.api.config.MqProperties;
import cn.velnonia.common.mq.api.register.MqPropertiesRegister;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

/**
 * @Description API 自动配置类，负责MQ API的初始化
 */
@Import(MqPropertiesRegister.class)
@EnableConfigurationProperties(MqProperties.class)
public class CommonMqApiAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonMqApiAutoConfiguration.class);

    /**
     * Spring calls this once after constructing the bean, so the log line shows the MQ API
     * configuration was loaded.
     */
    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }
}
