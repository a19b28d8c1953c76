/*
 * Records, for each bean definition registry, whether a configuration importing this registrar
 * carried @EnableKafka with value true, so that isEnabled can answer for that registry later in
 * the same context's setup.
 */
package cn.velnonia.common.kafka.enable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

/**
 * Notes, per application, whether any {@code @EnableKafka} said true.
 */
public class EnableKafkaRegistrar implements ImportBeanDefinitionRegistrar {

    /**
     * Weak keys let the registry of a discarded context be garbage collected instead of being kept
     * alive by this static set. The synchronized wrapper covers contexts that start on different
     * threads.
     */
    private static final Set<BeanDefinitionRegistry> ENABLED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        Map<String, Object> attributes = importingClassMetadata.getAnnotationAttributes(EnableKafka.class.getName());
        if (attributes != null && (Boolean) attributes.get("value")) {
            ENABLED.add(registry);
        }
    }

    /**
     * True when an {@code @EnableKafka(true)} was seen for the registry.
     */
    public static boolean isEnabled(BeanDefinitionRegistry registry) {
        return ENABLED.contains(registry);
    }
}
