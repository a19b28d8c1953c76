/*
 * Declares the Swagger 2 Docket bean. Its API info comes from Knife4jApiInfoProperties, and it
 * documents the handlers of classes annotated @RestController on every path.
 */
package cn.velnonia.common.knife4j.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.bind.annotation.RestController;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * The Swagger 2 document of the application's REST controllers, with the configured API info.
 */
@Configuration
public class Knife4jConfig {

    @Bean
    public Docket docket(Knife4jApiInfoProperties properties) {
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(new ApiInfoBuilder()
                        .title(properties.getTitle())
                        .description(properties.getDescription())
                        .version(properties.getVersion())
                        .build())
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(PathSelectors.any())
                .build();
    }
}
