/*
 * Adapts the application's own CustomFieldBind annotation to the binding module's
 * FieldBindAnnotationData. The enum constant becomes its type string, so USER_STATUS yields
 * "user_status", the same key a FieldBind field would use.
 */
package cn.velnonia.common.data_mate.field_bind;

import cn.velnonia.common.data.mate.fieldbind.FieldBindAnnotationData;
import cn.velnonia.common.data.mate.fieldbind.inter.IFieldBindAnnotationDataGetter;

import org.springframework.stereotype.Component;

/**
 * Makes CustomFieldBind count for field binding.
 */
@Component
public class CustomFieldBindAnnotationGetter implements IFieldBindAnnotationDataGetter<CustomFieldBind> {

    @Override
    public FieldBindAnnotationData getData(CustomFieldBind anno) {
        return FieldBindAnnotationData.builder()
                .type(anno.type().getType())
                .target(anno.target())
                .build();
    }
}
