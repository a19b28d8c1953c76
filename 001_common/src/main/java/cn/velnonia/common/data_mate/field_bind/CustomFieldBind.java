package cn.velnonia.common.data_mate.field_bind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Local counterpart to FieldBind, keyed by BindTypeEnum; CustomFieldBindAnnotationGetter reads it.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CustomFieldBind {

    /**
     * The constant's getType() becomes the bind type, so an enum constant stands where FieldBind
     * takes a free string.
     */
    BindTypeEnum type();

    /**
     * The field that gets the bound text.
     */
    String target();
}
