/*
 * Environment post-processor whose hook has an empty body, so the Spring environment and
 * application pass through unchanged.
 */
package cn.velnonia.common.web.error;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;

public class CommonsWebEnvironment implements EnvironmentPostProcessor {
    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
    }
}
