package cn.velnonia.common.data.mate.fieldsensitive.inter;

import cn.velnonia.common.data.mate.fieldsensitive.model.FieldSensitiveAnnotationData;

import java.lang.annotation.Annotation;

/**
 * Turns one annotation type into FieldSensitiveAnnotationData, so custom annotations can drive
 * masking; null skips the field.
 */
@FunctionalInterface
public interface IFieldSensitiveAnnotationGetter<T extends Annotation> {

  /**
   * This is called at scan time. An exception here fails application start, as DataMateTest's
   * FailingGetter shows.
   */
  FieldSensitiveAnnotationData getData(T annotation);

}
