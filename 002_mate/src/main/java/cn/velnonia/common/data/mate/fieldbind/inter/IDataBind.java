package cn.velnonia.common.data.mate.fieldbind.inter;

import cn.velnonia.common.data.mate.fieldbind.FieldBindAnnotationData;
import cn.velnonia.common.tool.core.reflection.MetaObject;

import java.util.Set;

/**
 * T is whatever lookup structure the implementation builds from the requested types and then
 * passes back for each field.
 */
public interface IDataBind<T> {

  /**
   * 获取类型值集合
   *
   * @param types types
   * @return 类型值集合
   */
  default T getValuesOfTypes(Set<String> types) {
    // Default supplies no values, so implementations that need data must override this.
    return null;
  }


  /**
   * 给对象字段设置值
   *
   * @param typeOfValues   typesOfValues
   * @param genericValue   genericValue
   * @param annotationData annotationData
   */
  void setMetaObject(MetaObject metaObject, T typeOfValues, Object genericValue, FieldBindAnnotationData annotationData);

}
