/*
 * Spring Boot auto-configuration that binds Knife4jApiInfoProperties from configuration and
 * imports Knife4jConfig, so one registration brings in both the bound properties and the Knife4j
 * setup, then logs its own class name once the bean is built.
 */
package cn.velnonia.common.knife4j.micro;

import cn.velnonia.common.knife4j.micro.config.Knife4jApiInfoProperties;
import cn.velnonia.common.knife4j.micro.config.Knife4jConfig;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@AutoConfiguration
@EnableConfigurationProperties({Knife4jApiInfoProperties.class})
@ImportAutoConfiguration({Knife4jConfig.class})
public class CommonKnife4jMicroAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonKnife4jMicroAutoConfiguration.class);

    // Runs once after the bean is constructed, so the log line shows that this auto-configuration
    // was actually applied.
    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }

}
