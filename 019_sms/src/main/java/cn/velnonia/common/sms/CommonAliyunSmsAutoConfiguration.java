/*
 * Registers an AliyunSmsManager bean built from the bound AliyunSmsProperties, but only when the
 * Aliyun SendSmsRequest and SendSmsResponse classes are on the classpath. The properties field is
 * injected before the bean method runs, so the manager receives the configured values.
 */
package cn.velnonia.common.sms;

import cn.velnonia.common.sms.manager.AliyunSmsManager;
import cn.velnonia.common.sms.properties.AliyunSmsProperties;

import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * 阿里云发送短信自动配置类
 *
 */

@AutoConfiguration
@ConditionalOnClass({SendSmsResponse.class, SendSmsRequest.class})
@EnableConfigurationProperties({AliyunSmsProperties.class})
public class CommonAliyunSmsAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonAliyunSmsAutoConfiguration.class);

    @Resource
    private AliyunSmsProperties aliyunSmsProperties;

    @PostConstruct
    public void init() {
        log.info("init CommonsAliyunSmsAutoConfiguration");
    }

    @Bean
    @ConditionalOnMissingBean(AliyunSmsManager.class)
    public AliyunSmsManager aliyunSmsManager() {
        return new AliyunSmsManager(aliyunSmsProperties);
    }
}
