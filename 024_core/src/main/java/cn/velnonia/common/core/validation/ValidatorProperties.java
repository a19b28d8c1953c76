package cn.velnonia.common.core.validation;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The validator's settings, bound by the web starter.
 */
@ConfigurationProperties(prefix = "validator")
public class ValidatorProperties {
}
