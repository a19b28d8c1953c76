package cn.velnonia.common.mybatis.mate.annotations;

import cn.velnonia.common.mybatis.mate.enums.OperationTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 接口方法注解 开启字段唯一性校验
 * <p>标记方法是否需要在拦截器中被处理</p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldUniqueCheck {

    /**
     * 操作类型
     */
    OperationTypeEnum type();

}
