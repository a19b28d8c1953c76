/*
 * Runs in the registry phase, after auto-configuration and component scanning have added their
 * definitions but before any bean is created, so no Kafka bean is ever instantiated. Definitions
 * are matched by class name prefix, and @Bean-method definitions are judged by the class of their
 * configuration bean.
 */
package cn.velnonia.common.kafka.enable;

import cn.velnonia.common.kafka.config.KafkaConfig;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

/**
 * Once all bean definitions are in, removes the Kafka ones (KafkaConfig's, Spring Kafka's and
 * those of Spring Boot's Kafka auto-configuration) when no {@code @EnableKafka(true)} was seen.
 */
public class EnableKafkaBeanDefinitionRegistryPostProcessor implements BeanDefinitionRegistryPostProcessor {

    /**
     * The package prefixes end with a dot, so only those packages match; the last entry is a class
     * name, so it matches KafkaConfig and its nested classes.
     */
    private static final String[] KAFKA_PACKAGES = {"org.springframework.boot.autoconfigure.kafka.",
            "org.springframework.kafka.", KafkaConfig.class.getName()};

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
        if (EnableKafkaRegistrar.isEnabled(registry)) {
            return;
        }
        List<String> kafkaBeans = new ArrayList<>();
        for (String name : registry.getBeanDefinitionNames()) {
            BeanDefinition definition = registry.getBeanDefinition(name);
            // A @Bean method's definition comes from the class of its configuration bean.
            if (definition.getFactoryBeanName() != null && registry.containsBeanDefinition(definition.getFactoryBeanName())) {
                definition = registry.getBeanDefinition(definition.getFactoryBeanName());
            }
            String className = definition.getBeanClassName();
            if (className != null) {
                for (String kafkaPackage : KAFKA_PACKAGES) {
                    if (className.startsWith(kafkaPackage)) {
                        kafkaBeans.add(name);
                        break;
                    }
                }
            }
        }
        // Removal waits until the scan ends, because removing a configuration class early would
        // hide it from the factory lookup and let its @Bean definitions slip through.
        kafkaBeans.forEach(registry::removeBeanDefinition);
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
    }
}
