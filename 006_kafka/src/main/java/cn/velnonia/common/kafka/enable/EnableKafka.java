/*
 * A runtime, type-level marker whose presence imports EnableKafkaRegistrar. The auto-configuration
 * class uses it with value false.
 */
package cn.velnonia.common.kafka.enable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用Kafka：生产者和消费者
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(EnableKafkaRegistrar.class)
public @interface EnableKafka {
    boolean value() default true;
}
