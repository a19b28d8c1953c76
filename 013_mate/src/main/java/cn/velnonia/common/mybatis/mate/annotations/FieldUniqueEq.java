/*
 * Runtime-retained field annotation naming a database column that the marked field is checked
 * against in the uniqueness test.
 */
package cn.velnonia.common.mybatis.mate.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 标记字段的值与指定数据库字段必须唯一
 * <p>用于标记非指定给当前字段，却需要进行唯一性校验的参考字段<br>
 * field的值中指定的字段在数据库中不存在时，该字段被忽略，不参数唯一性校验
 * </p>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldUniqueEq {

    /**
     * Both attributes default to empty, so either may be omitted.
     */
    String field() default "";

    String value() default "";

}
