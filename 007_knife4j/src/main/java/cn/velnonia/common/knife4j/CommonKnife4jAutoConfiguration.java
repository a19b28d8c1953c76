package cn.velnonia.common.knife4j;

import cn.velnonia.common.knife4j.config.Knife4jApiInfoProperties;
import cn.velnonia.common.knife4j.config.Knife4jConfig;
import cn.velnonia.common.knife4j.config.Knife4jWebConfig;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 公共knife4j自动装配
 */
@AutoConfiguration
@EnableConfigurationProperties(Knife4jApiInfoProperties.class)
@ImportAutoConfiguration({Knife4jConfig.class, Knife4jWebConfig.class})
public class CommonKnife4jAutoConfiguration {
    // The two imported configurations and the bound API info properties are only active when
    // this auto-configuration is loaded, so registration of this class decides whether knife4j is
    // set up at all.
    private static final Logger log = LoggerFactory.getLogger(CommonKnife4jAutoConfiguration.class);
    @PostConstruct
    public void init(){
        log.info("init {}",getClass().getName());
        // The logged paths are fixed literals, not read from the configuration, so they stay the
        // same even if the docs endpoints are mapped elsewhere.
        log.info("获取swagger json数据接口: [{} , {}]","/v2/api-docs","/v3/api-docs");
    }
}
