package cn.velnonia.common.security.signature.servlet;

import cn.velnonia.common.security.signature.common.config.SignatureProperties;
import cn.velnonia.common.security.signature.servlet.manager.ServletApiSignatureManager;

import javax.annotation.Resource;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

/**
 * æœåŠ¡ç­¾åé…ç½®ç±»
 */
@Configuration
public class ServletSignatureConfig {

    @Resource
    private SignatureProperties signatureProperties;


    @Bean
    public ApiSignatureFilter apiSignatureFilter(ServletApiSignatureManager servletApiSignatureManager) {
        return new ApiSignatureFilter(servletApiSignatureManager);
    }

    /**
     * apiç­¾åéªŒè¯
     *
     * @return FilterRegistrationBean
     */
    @Bean
    @Order(100)
    public FilterRegistrationBean<ApiSignatureFilter> requestApiSafeFilter(ServletApiSignatureManager servletApiSignatureManager,
                                                                           ServletSignaturePropertiesInit servletSignaturePropertiesInit) {
        FilterRegistrationBean<ApiSignatureFilter> filterRegistrationBean = new FilterRegistrationBean<>();
        // Calls the @Bean method, so the registered filter is the same instance as the
        // apiSignatureFilter bean inside the configuration proxy.
        ApiSignatureFilter requestApiSafeFilter = apiSignatureFilter(servletApiSignatureManager);
        filterRegistrationBean.setFilter(requestApiSafeFilter);
        // The filter maps the add paths, the annotated ones among them, as the path collector taken
        // here has run; an empty list registers no URL patterns here, which makes the servlet
        // container fall back to its default mapping.
        filterRegistrationBean.addUrlPatterns(signatureProperties.getAddPaths().toArray(new String[0]));
        filterRegistrationBean.setName("apiSignatureFilter");
        return filterRegistrationBean;
    }
}
