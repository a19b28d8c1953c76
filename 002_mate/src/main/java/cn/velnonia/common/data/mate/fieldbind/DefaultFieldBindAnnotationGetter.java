/*
 * Turns a FieldBind annotation into FieldBindAnnotationData by copying its type and target.
 */
package cn.velnonia.common.data.mate.fieldbind;

import cn.velnonia.common.data.mate.annotations.FieldBind;
import cn.velnonia.common.data.mate.fieldbind.inter.IFieldBindAnnotationDataGetter;

import org.springframework.stereotype.Component;

@Component
public class DefaultFieldBindAnnotationGetter implements
    IFieldBindAnnotationDataGetter<FieldBind> {

  @Override
  public FieldBindAnnotationData getData(FieldBind annotation) {
    // A new data object is built on each call, so one field's data is never shared with another's.
    return FieldBindAnnotationData.builder()
        .type(annotation.type())
        .target(annotation.target()).build();
  }


}
