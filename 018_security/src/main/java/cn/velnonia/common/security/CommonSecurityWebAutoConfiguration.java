/*
 * Servlet-side counterpart that imports WebFilterConfig and binds the rate-limit and XSS
 * properties, active only when Spring MVC's WebMvcConfigurer is on the classpath. Unlike the
 * reactive variant, its condition is the presence of a class, not the kind of web application
 * running.
 */
package cn.velnonia.common.security;

import cn.velnonia.common.security.ratelimit.config.properties.RateLimitProperties;
import cn.velnonia.common.security.xss.config.WebFilterConfig;
import cn.velnonia.common.security.xss.config.properties.SecurityXssProperties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@AutoConfiguration
@ConditionalOnClass(WebMvcConfigurer.class)
@Import(WebFilterConfig.class)
@EnableConfigurationProperties({
        RateLimitProperties.class,
        SecurityXssProperties.class
})
public class CommonSecurityWebAutoConfiguration {
    // The logger belongs to CommonSecurityAutoConfiguration, so this start-up line appears under
    // that category, while the message names this class.
    private static final Logger log = LoggerFactory.getLogger(CommonSecurityAutoConfiguration.class);

    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }
}
