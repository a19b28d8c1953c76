/*
 * Runtime-retained field annotation marking a value that must be unique, with a display name, a
 * second name attribute and a duplicate-value message.
 */
package cn.velnonia.common.mybatis.mate.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 标记其中一个字段的值必须唯一
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldUnique {

    /**
     * 在查询条件中展示的字段名
     * <p>默认使用字段原名</p>
     */
    String value() default "";

    /**
     * Defaults to empty, like value.
     */
    String field() default "";

    /**
     * 提示信息
     */
    String message() default "数据重复";

}
