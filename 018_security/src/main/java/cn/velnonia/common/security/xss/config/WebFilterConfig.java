/*
 * Registers XssFilter as a servlet filter only when security.xss.enabled is exactly true; if the
 * property is missing or has any other value, no filter is added. The filter gets the excluded
 * URLs, and the registration gets the configured URL patterns.
 */
package cn.velnonia.common.security.xss.config;

import cn.velnonia.common.security.xss.config.properties.SecurityXssProperties;
import cn.velnonia.common.security.xss.filter.XssFilter;

import java.util.Collections;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The servlet XSS filter, when security.xss.enabled: on urlPatterns (every path when empty),
 * skipping excludeUrls.
 */
@Configuration
@ConditionalOnProperty(prefix = "security.xss", name = "enabled", havingValue = "true")
public class WebFilterConfig {

    @Bean
    public FilterRegistrationBean<XssFilter> xssFilter(SecurityXssProperties securityXssProperties) {
        FilterRegistrationBean<XssFilter> registration = new FilterRegistrationBean<>(
                new XssFilter(securityXssProperties.getExcludeUrls()));
        registration.setUrlPatterns(securityXssProperties.getUrlPatterns().isEmpty()
                ? Collections.singletonList("/*") : securityXssProperties.getUrlPatterns());
        // The fixed name identifies this registration among the context's filters.
        registration.setName("xssFilter");
        return registration;
    }
}
