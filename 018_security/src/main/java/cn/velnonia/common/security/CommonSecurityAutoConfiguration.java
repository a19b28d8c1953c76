/*
 * Auto-configuration that imports the rate-limit aspect, the Redis script configuration and
 * RateLimitManager, and binds the rate-limit and XSS property classes so they can be injected. It
 * has no conditions, so it applies wherever it is registered.
 */
package cn.velnonia.common.security;

import cn.velnonia.common.security.ratelimit.aspect.RateLimitAspect;
import cn.velnonia.common.security.ratelimit.config.RedisScriptConfig;
import cn.velnonia.common.security.ratelimit.config.properties.RateLimitProperties;
import cn.velnonia.common.security.ratelimit.manager.RateLimitManager;
import cn.velnonia.common.security.xss.config.properties.SecurityXssProperties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@AutoConfiguration
@Import({
        RateLimitAspect.class,
        RedisScriptConfig.class,
        RateLimitManager.class
})
@EnableConfigurationProperties({
        RateLimitProperties.class,
        SecurityXssProperties.class
})
public class CommonSecurityAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonSecurityAutoConfiguration.class);

    @PostConstruct
    public void init() {
        // Logs the runtime class name after the bean is initialised, which shows in the start-up
        // log that this configuration was loaded.
        log.info("init {}", this.getClass().getName());
    }
}
