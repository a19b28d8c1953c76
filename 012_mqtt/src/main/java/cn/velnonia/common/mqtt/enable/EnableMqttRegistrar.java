/*
 * Decides at import time whether the MQTT beans exist at all. It reads the value attribute of
 * @EnableMqtt on the importing class and registers MqttEnabled and MqttConfig, under their class
 * names, only when it is true.
 */
package cn.velnonia.common.mqtt.enable;

import cn.velnonia.common.mqtt.config.MqttConfig;
import cn.velnonia.common.mqtt.config.MqttEnabled;

import java.util.Map;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

/**
 * For {@code @EnableMqtt} with value() true, registers MqttEnabled and MqttConfig; for false,
 * nothing.
 */
public class EnableMqttRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        Map<String, Object> attributes = importingClassMetadata.getAnnotationAttributes(EnableMqtt.class.getName());
        // The attributes are null when the importing class does not itself carry @EnableMqtt; both
        // that case and value false leave the registry untouched.
        if (attributes == null || !(Boolean) attributes.get("value")) {
            return;
        }
        registry.registerBeanDefinition(MqttEnabled.class.getName(), new RootBeanDefinition(MqttEnabled.class));
        registry.registerBeanDefinition(MqttConfig.class.getName(), new RootBeanDefinition(MqttConfig.class));
    }
}
