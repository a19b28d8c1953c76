package cn.velnonia.common.rocketmq.enable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @EnableRocketmq 注解
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({EnableRocketmqRegistrar.class})
public @interface EnableRocketmq {
    /**
     * 是否开启mq自动配置
     */
    boolean value() default true;
}
