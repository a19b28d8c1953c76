package cn.velnonia.common.sms;

import org.springframework.boot.autoconfigure.AutoConfiguration;

/**
 * 发短信自动配置
 *
 */
@AutoConfiguration
public class CommonSmsAutoConfiguration {
}
