/*
 * Binds the security.xss.* settings: an on/off switch that defaults to off, a list of URLs to
 * exclude and a list of URL patterns to intercept, with both lists starting empty.
 */
package cn.velnonia.common.security.xss.config.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * XSS安全配置文件
 */
@Configuration
@ConfigurationProperties(prefix = "security.xss")
public class SecurityXssProperties {

    /** 是否启用 */
    private boolean enabled = false;

    /**
     * 要排除的URL
     */
    private List<String> excludeUrls = new ArrayList<>();

    /**
     * 拦截规则
     */
    private List<String> urlPatterns = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getExcludeUrls() {
        return excludeUrls;
    }

    public List<String> getUrlPatterns() {
        return urlPatterns;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExcludeUrls(List<String> excludeUrls) {
        // Binding replaces the list outright, so a null passed here removes the empty default and
        // getExcludeUrls will then return null.
        this.excludeUrls = excludeUrls;
    }

    public void setUrlPatterns(List<String> urlPatterns) {
        this.urlPatterns = urlPatterns;
    }
}
