/*
 * Spring Boot auto-configuration that binds IdGeneratorProperties, imports IdGeneratorConfig and
 * logs its own class name once at startup.
 */
package cn.velnonia.common.idgenerator;

import cn.velnonia.common.idgenerator.config.IdGeneratorConfig;
import cn.velnonia.common.idgenerator.config.IdGeneratorProperties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@AutoConfiguration
@EnableConfigurationProperties(IdGeneratorProperties.class)
@ImportAutoConfiguration(IdGeneratorConfig.class)
public class CommonIdGeneratorAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonIdGeneratorAutoConfiguration.class);

    /**
     * Runs once after the bean is built, so the log line shows this auto-configuration was
     * applied.
     */
    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }

}
