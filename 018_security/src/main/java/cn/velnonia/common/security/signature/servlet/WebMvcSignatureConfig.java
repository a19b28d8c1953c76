package cn.velnonia.common.security.signature.servlet;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * æ‹¦æˆªå™¨é…ç½®
 */
@Configuration
public class WebMvcSignatureConfig implements WebMvcConfigurer {

    @Bean
    public SignatureInterceptor signatureInterceptor() {
        return new SignatureInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Runs on every path: the annotated add paths are collected from the handler mapping that
        // this registration is part of, so they are not known yet. It acts only on a failure that
        // the signature filter recorded.
        registry.addInterceptor(signatureInterceptor());
    }
}
