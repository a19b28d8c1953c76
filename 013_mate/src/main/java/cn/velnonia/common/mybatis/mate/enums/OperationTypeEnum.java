/*
 * Operation kinds that FieldUniqueCheck declares on a method: update or save.
 */
package cn.velnonia.common.mybatis.mate.enums;

/**
 * @description 操作类型枚举
 */
public enum OperationTypeEnum {

    UPDATE,
    SAVE
}
