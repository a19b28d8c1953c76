/*
 * Turns a FieldSensitive annotation into the masking function of its chosen StrategyType, which
 * the sensitive handler then applies to the field.
 */
package cn.velnonia.common.data.mate.fieldsensitive;

import cn.velnonia.common.data.mate.annotations.FieldSensitive;
import cn.velnonia.common.data.mate.fieldsensitive.enums.StrategyType;
import cn.velnonia.common.data.mate.fieldsensitive.inter.IFieldSensitiveAnnotationGetter;
import cn.velnonia.common.data.mate.fieldsensitive.model.FieldSensitiveAnnotationData;

import org.springframework.stereotype.Component;

/**
 * FieldSensitive's strategy, or its value when the strategy is DEFAULT, as the processor.
 */
@Component
public class DefaultFieldSensitiveAnnotationGetter implements
    IFieldSensitiveAnnotationGetter<FieldSensitive> {

  @Override
  public FieldSensitiveAnnotationData getData(FieldSensitive annotation) {
    // strategy wins unless it is DEFAULT, in which case value is used. So
    // @FieldSensitive(StrategyType.MOBILE_PHONE) masks as a phone, and DataMateTest's bare
    // @FieldSensitive gives "***".
    StrategyType strategy = annotation.strategy() == StrategyType.DEFAULT ? annotation.value() : annotation.strategy();
    return FieldSensitiveAnnotationData.builder()
        .dataProcessor(strategy.getDataProcessor())
        .build();
  }
}
