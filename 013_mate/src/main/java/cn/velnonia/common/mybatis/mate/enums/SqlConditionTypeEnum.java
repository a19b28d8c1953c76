package cn.velnonia.common.mybatis.mate.enums;

/**
 * How the results of several unique fields combine: a duplicate of any (OR) or of all (AND).
 */
public enum SqlConditionTypeEnum {
    /**
     * OR counts each field on its own and reports the first duplicate field's message.
     */
    OR,
    AND
}
