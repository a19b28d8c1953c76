package cn.velnonia.common.security.signature.servlet;

import cn.velnonia.common.security.signature.common.config.SignatureProperties;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * æ‹¦æˆªå™¨é…ç½®
 */
@Configuration
public class WebMvcSignatureConfig implements WebMvcConfigurer {

    @Resource
    private SignatureProperties signatureProperties;

    @Bean
    public SignatureInterceptor signatureInterceptor() {
        return new SignatureInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor only runs on the configured add paths, so errors recorded on other paths
        // are never turned into responses here.
        registry.addInterceptor(signatureInterceptor())
                .addPathPatterns(signatureProperties.getAddPaths());
    }
}
