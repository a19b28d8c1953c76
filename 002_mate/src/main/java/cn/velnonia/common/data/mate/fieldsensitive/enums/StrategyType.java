/*
 * Maps each built-in strategy to a SensitiveDataUtils function, which
 * DefaultFieldSensitiveAnnotationGetter passes on as the field's processor.
 */
package cn.velnonia.common.data.mate.fieldsensitive.enums;

import cn.velnonia.common.data.mate.fieldsensitive.SensitiveDataUtils;

import java.util.function.Function;

/**
 * 脱敏策略枚举
 */
public enum StrategyType {

  /**
   * No strategy named: every character masked.
   */
  DEFAULT(SensitiveDataUtils::all),
  ID_CARD(SensitiveDataUtils::idCard),
  MOBILE_PHONE(SensitiveDataUtils::mobilePhone),
  EMAIL(SensitiveDataUtils::email);

  /**
   * Takes the field's string and returns its masked value.
   */
  private final Function<String, Object> dataProcessor;

  StrategyType(Function<String, Object> dataProcessor) {
    this.dataProcessor = dataProcessor;
  }

  public Function<String, Object> getDataProcessor() {
    return dataProcessor;
  }
}
