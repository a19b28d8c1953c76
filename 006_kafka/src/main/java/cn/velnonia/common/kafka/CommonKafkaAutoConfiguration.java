/*
 * Pulls the Kafka startup pieces into the context. It imports the bean-definition post-processor
 * and registrar from the enable package, and it brings in KafkaConfig as auto-configuration. It
 * carries @EnableKafka with value false.
 */
package cn.velnonia.common.kafka;

import cn.velnonia.common.kafka.config.KafkaConfig;
import cn.velnonia.common.kafka.enable.EnableKafka;
import cn.velnonia.common.kafka.enable.EnableKafkaBeanDefinitionRegistryPostProcessor;
import cn.velnonia.common.kafka.enable.EnableKafkaRegistrar;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * kafka自动配置
 */
@EnableKafka(false)
@Import({EnableKafkaBeanDefinitionRegistryPostProcessor.class, EnableKafkaRegistrar.class})
@ImportAutoConfiguration(KafkaConfig.class)
public class CommonKafkaAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonKafkaAutoConfiguration.class);

    @PostConstruct
    public void init() {
        // Runs once, after construction and injection, so this line shows that the
        // auto-configuration was picked up.
        log.info("init {}", getClass().getName());
    }
}
