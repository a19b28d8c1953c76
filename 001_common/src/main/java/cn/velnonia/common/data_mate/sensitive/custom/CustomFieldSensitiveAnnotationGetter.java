/*
 * A Spring component that turns a CustomFieldSensitive annotation into
 * FieldSensitiveAnnotationData, so the sensitive-field machinery can use it.
 */
package cn.velnonia.common.data_mate.sensitive.custom;

import cn.velnonia.common.data.mate.fieldsensitive.inter.IFieldSensitiveAnnotationGetter;
import cn.velnonia.common.data.mate.fieldsensitive.model.FieldSensitiveAnnotationData;

import org.springframework.stereotype.Component;

@Component
public class CustomFieldSensitiveAnnotationGetter implements IFieldSensitiveAnnotationGetter<CustomFieldSensitive> {


    /**
     * Only dataProcessor is set on the builder. It is taken from the strategy enum constant named
     * in the annotation.
     */
    @Override
    public FieldSensitiveAnnotationData getData(CustomFieldSensitive anno) {
        return FieldSensitiveAnnotationData.builder()
                .dataProcessor(anno.strategy().getDataProcessor())
                .build();
    }

}
