/*
 * Reactive counterpart that registers GatewayXssFilter only when the application runs as a
 * reactive web application, and binds the same rate-limit and XSS properties. It imports none of
 * the rate-limit beans itself.
 */
package cn.velnonia.common.security;

import cn.velnonia.common.security.ratelimit.config.properties.RateLimitProperties;
import cn.velnonia.common.security.xss.config.properties.SecurityXssProperties;
import cn.velnonia.common.security.xss.filter.GatewayXssFilter;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@AutoConfiguration
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.REACTIVE)
@Import(GatewayXssFilter.class)
@EnableConfigurationProperties({
        RateLimitProperties.class,
        SecurityXssProperties.class
})
public class CommonSecurityReactiveAutoConfiguration {
    // The logger is created for CommonSecurityAutoConfiguration, so this line is logged under that
    // category, while the message text still names this class through getClass().
    private static final Logger log = LoggerFactory.getLogger(CommonSecurityAutoConfiguration.class);

    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }
}
