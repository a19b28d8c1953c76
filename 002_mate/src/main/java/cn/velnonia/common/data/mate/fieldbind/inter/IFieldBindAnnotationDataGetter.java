/*
 * Functional contract that turns one annotation of type T into the common FieldBindAnnotationData
 * form.
 */
package cn.velnonia.common.data.mate.fieldbind.inter;

import cn.velnonia.common.data.mate.fieldbind.FieldBindAnnotationData;

import java.lang.annotation.Annotation;

@FunctionalInterface
public interface IFieldBindAnnotationDataGetter<T extends Annotation> {

  FieldBindAnnotationData getData(T annotation);

}
