/*
 * Spring Boot auto-configuration that binds ValidatorProperties from configuration and imports
 * GlobalExceptionHandler as a bean, so every application using this module gets the shared error
 * responses.
 */
package cn.velnonia.common.web;

import cn.velnonia.common.core.validation.ValidatorProperties;
import cn.velnonia.common.web.handler.GlobalExceptionHandler;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@AutoConfiguration
@EnableConfigurationProperties({ValidatorProperties.class})
@Import({GlobalExceptionHandler.class})
public class CommonWebAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonWebAutoConfiguration.class);

    // Runs once after the bean is built, so the startup log shows whether this auto-configuration
    // was applied.
    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }
}
