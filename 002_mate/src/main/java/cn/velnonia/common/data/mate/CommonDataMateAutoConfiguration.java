/*
 * Registers the field-binding and field-masking beans: both handlers, their aspects, the default
 * annotation data getters and the fallback data binder. Nothing is declared here; the class only
 * carries the imports.
 */
package cn.velnonia.common.data.mate;

import cn.velnonia.common.data.mate.fieldbind.DefaultDataBind;
import cn.velnonia.common.data.mate.fieldbind.DefaultFieldBindAnnotationGetter;
import cn.velnonia.common.data.mate.fieldbind.FieldBindHandler;
import cn.velnonia.common.data.mate.fieldbind.aspect.FieldBindSetterAspect;
import cn.velnonia.common.data.mate.fieldsensitive.DefaultFieldSensitiveAnnotationGetter;
import cn.velnonia.common.data.mate.fieldsensitive.FieldSensitiveHandler;
import cn.velnonia.common.data.mate.fieldsensitive.aspect.FieldSensitiveHandleAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Import;

@AutoConfiguration
@Import({FieldBindHandler.class, FieldBindSetterAspect.class, DefaultDataBind.class,
    DefaultFieldBindAnnotationGetter.class, FieldSensitiveHandler.class,
    DefaultFieldSensitiveAnnotationGetter.class, FieldSensitiveHandleAspect.class})
public class CommonDataMateAutoConfiguration {

  private static final Logger log = LoggerFactory.getLogger(CommonDataMateAutoConfiguration.class);

}
