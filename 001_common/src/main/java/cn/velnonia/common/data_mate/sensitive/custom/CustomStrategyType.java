/*
 * An enum of custom masking strategies. Each constant holds a function from the field's String
 * value to its masked value.
 */
package cn.velnonia.common.data_mate.sensitive.custom;

import cn.velnonia.common.data.mate.fieldsensitive.SensitiveDataUtils;

import java.util.function.Function;

/**
 * 自定义脱敏策略枚举
 */
public enum CustomStrategyType {

    /**
     * ADDRESS prints the incoming value to standard output, then returns what
     * SensitiveDataUtils.address gives for that value and 20.
     */
    ADDRESS((value) -> {
        System.out.println("执行自定义敏感信息注解, fieldValue: " + value);
        return SensitiveDataUtils.address(value, 20);
    });


    private final Function<String, Object> dataProcessor;

    CustomStrategyType(Function<String, Object> dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public Function<String, Object> getDataProcessor() {
        return dataProcessor;
    }
}
