package cn.velnonia.common.data.mate.fieldsensitive.model;

import java.util.function.Function;

import lombok.Builder;

/**
 * What masking a field needs: the processor turning its value into the masked one.
 */
@Builder
public class FieldSensitiveAnnotationData {

  /**
   * Every StrategyType processor returns a String, even though the type allows any Object.
   */
  private Function<String, Object> dataProcessor;

  public Function<String, Object> getDataProcessor() {
    return dataProcessor;
  }

  public void setDataProcessor(Function<String, Object> dataProcessor) {
    this.dataProcessor = dataProcessor;
  }
}
