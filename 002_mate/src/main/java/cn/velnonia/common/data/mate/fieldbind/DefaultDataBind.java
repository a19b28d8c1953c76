/*
 * Fallback IDataBind working on a string-to-string map, registered only when no other IDataBind
 * bean is present.
 */
package cn.velnonia.common.data.mate.fieldbind;

import cn.velnonia.common.data.mate.fieldbind.inter.IDataBind;
import cn.velnonia.common.tool.core.reflection.MetaObject;

import java.util.Map;
import java.util.Set;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnMissingBean(value = IDataBind.class)
public class DefaultDataBind implements IDataBind<Map<String, String>> {

  @Override
  public Map<String, String> getValuesOfTypes(Set<String> types) {
    // Delegates to the interface default, which returns null.
    return IDataBind.super.getValuesOfTypes(types);
  }

  /**
   * Leaves the MetaObject untouched, so bound fields keep their values while this binder is the
   * active one.
   */
  @Override
  public void setMetaObject(MetaObject metaObject, Map<String, String> valuesOfTypes,
      Object value, FieldBindAnnotationData fieldBindAnnotationData) {

  }
}
