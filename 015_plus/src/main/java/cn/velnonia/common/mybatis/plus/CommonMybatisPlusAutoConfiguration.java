/*
 * Imports the startup database-init post-processor and the custom ID generator into the Spring
 * context and binds MybatisPlusExtendProperties, so pulling in this one class enables all three.
 */
package cn.velnonia.common.mybatis.plus;

import cn.velnonia.common.mybatis.plus.config.CustomIdGenerator;
import cn.velnonia.common.mybatis.plus.config.MybatisPlusExtendProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@Import({MybatisInitPostProcessor.class, CustomIdGenerator.class})
@EnableConfigurationProperties(MybatisPlusExtendProperties.class)
public class CommonMybatisPlusAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonMybatisPlusAutoConfiguration.class);

}
