/*
 * Marks a configuration type so that Spring imports the registrar, turning on MQTT support.
 */
package cn.velnonia.common.mqtt.enable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用mqtt功能
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Import(EnableMqttRegistrar.class)
public @interface EnableMqtt {

    // Defaults to true; this annotation does nothing with the value itself, so the registrar must
    // read it.
    boolean value() default true;

}
