/*
 * Runs when a configuration class carrying @EnableRocketmq is processed, and reads that
 * annotation's attributes from the importing class. The auto-configuration filter keeps
 * RocketMQAutoConfiguration out of normal auto-configuration. This registrar puts it back as an
 * ordinary bean definition named after its class, so it only takes effect where the annotation
 * asks for it.
 */
package cn.velnonia.common.rocketmq.enable;

import java.util.Map;

import org.apache.rocketmq.spring.autoconfigure.RocketMQAutoConfiguration;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

/**
 * For {@code @EnableRocketmq} with value() true, brings in RocketMQ's auto-configuration, so the
 * rocketmq.* settings give a RocketMQTemplate; for false, nothing.
 */
public class EnableRocketmqRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        // Null when the importing class does not carry the annotation, in which case nothing is
        // registered.
        Map<String, Object> attributes = importingClassMetadata.getAnnotationAttributes(EnableRocketmq.class.getName());
        // The name check means two classes with @EnableRocketmq register the configuration only
        // once.
        if (attributes != null && (Boolean) attributes.get("value")
                && !registry.containsBeanDefinition(RocketMQAutoConfiguration.class.getName())) {
            registry.registerBeanDefinition(RocketMQAutoConfiguration.class.getName(),
                    new RootBeanDefinition(RocketMQAutoConfiguration.class));
        }
    }
}
