/*
 * A runtime-retained marker for fields or methods that selects a CustomStrategyType masking
 * strategy. CustomFieldSensitiveAnnotationGetter reads it.
 */
package cn.velnonia.common.data_mate.sensitive.custom;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface CustomFieldSensitive {


    /**
     * 脱敏策略
     *
     * @return 脱敏策略
     */
    CustomStrategyType strategy();
}
