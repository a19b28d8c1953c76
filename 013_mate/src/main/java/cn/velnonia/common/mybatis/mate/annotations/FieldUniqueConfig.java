package cn.velnonia.common.mybatis.mate.annotations;

import cn.velnonia.common.mybatis.mate.enums.SqlConditionTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 配置字段唯一性校验的各种参数，使用唯一性校验时必须要使用该注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldUniqueConfig {

    /**
     * 当该类下存在多个唯一性字段时，所有各唯一性字段的判断结果的组合方式
     * <p>
     * 默认为或<br>
     * 每个唯一性字段都可以通过以下两种方式获得其判断结果：<br>
     * 1.数据库查询判断，当方法类型为保存，或修改且修改数据中存在需要进行唯一性校验的字段的值有变化时，该方式生效。
     * 2.通过判断空字段取得 ，{@link cn.velnonia.common.mybatis.mate.enums.OperationTypeEnum#UPDATE}修改方法下，此方式生效
     * </p>
     */
    SqlConditionTypeEnum sqlCondition() default SqlConditionTypeEnum.OR;

}
