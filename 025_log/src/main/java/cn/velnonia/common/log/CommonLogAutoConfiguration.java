/*
 * Imports LogAspect as a bean, so that methods carrying the Log annotation are wrapped by it once
 * AOP proxying is active, and logs this class's name when the configuration is initialised.
 */
package cn.velnonia.common.log;

import cn.velnonia.common.log.aspect.LogAspect;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * Registers the aspect that makes {@code @Log} log.
 */
@AutoConfiguration
@Import(LogAspect.class)
public class CommonLogAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonLogAutoConfiguration.class);

    /**
     * Runs once after the bean is constructed; it only records that this auto-configuration was
     * loaded.
     */
    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }
}
