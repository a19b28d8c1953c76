/*
 * Creates a JMSmsManager bean only when the property sms.ju-mei.enable equals "true". The manager
 * is built from the bound JMSmsProperties and a RestTemplate taken from the context.
 */
package cn.velnonia.common.sms;

import cn.velnonia.common.sms.manager.JMSmsManager;
import cn.velnonia.common.sms.properties.JMSmsProperties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * 聚美短信自动配置类
 *
 */

@AutoConfiguration
@ConditionalOnProperty(prefix = "sms.ju-mei", value = "enable", havingValue = "true")
@EnableConfigurationProperties({JMSmsProperties.class})
public class CommonJMSmsAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonJMSmsAutoConfiguration.class);

    @Resource
    private JMSmsProperties jmSmsProperties;
    // No RestTemplate bean is defined here, so the context must already hold one, otherwise
    // injection fails when this configuration is active.
    @Resource
    private RestTemplate restTemplate;

    @PostConstruct
    public void init() {
        log.info("init CommonsJMSmsAutoConfiguration");
    }

    @Bean
    public JMSmsManager jmSmsManager() {
        return new JMSmsManager(jmSmsProperties, restTemplate);
    }
}
