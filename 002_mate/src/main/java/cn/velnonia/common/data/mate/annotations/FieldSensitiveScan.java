package cn.velnonia.common.data.mate.annotations;

import cn.velnonia.common.data.mate.fieldsensitive.FieldSensitiveScanRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @desc 扫描字段脱敏注解
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Documented
@Import(FieldSensitiveScanRegistrar.class)
public @interface FieldSensitiveScan {

  /**
   * base packages to scan.
   *
   * @return the string[]
   */

  String[] value() default {};

  /**
   * base packages to scan.
   *
   * @return the string[]
   */
  String[] basePackages() default {};
}
