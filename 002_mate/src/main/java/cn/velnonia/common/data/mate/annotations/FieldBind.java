package cn.velnonia.common.data.mate.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段绑定注解: the value of the field, looked up in the type's data, is written into the target
 * field.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldBind {

  /**
   * 绑定类型
   */
  String type();

  /**
   * 目标字段名称
   */
  String target();
}
