package cn.velnonia.common.data.mate.annotations;

import cn.velnonia.common.data.mate.fieldsensitive.enums.StrategyType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段脱敏注解
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface FieldSensitive {

  /**
   * 脱敏策略类型(与strategy同样功能)
   */
  StrategyType value() default StrategyType.DEFAULT;

  /**
   * 脱敏策略类型(与value同样功能)
   */
  StrategyType strategy() default StrategyType.DEFAULT;
}
