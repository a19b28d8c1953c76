/*
 * Holds, for one class, the fields that carry a binding annotation, each with its annotation data
 * and an optional target field, plus the set of binding types those fields use.
 */
package cn.velnonia.common.data.mate.fieldbind;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DictClassCache {

  private Class<?> clazz;
  private List<FieldOfBaseType> fieldList = new ArrayList<>();
  /**
   * Null until fieldAnnotationTypes or setTypes runs.
   */
  private Set<String> types;


  /**
   * Derived from fieldList, so it must be called again after fields are added or the list is
   * replaced. Duplicates collapse: fields of types a, a and b give {a, b}. A field whose
   * annotation data is null throws NullPointerException here.
   */
  public void fieldAnnotationTypes() {
    types = fieldList.stream().map(x -> x.getFieldBindAnnotationData().getType())
        .collect(Collectors.toSet());
  }


  public Class<?> getClazz() {
    return clazz;
  }

  public List<FieldOfBaseType> getFieldList() {
    return fieldList;
  }

  public Set<String> getTypes() {
    return types;
  }

  public void setClazz(Class<?> clazz) {
    this.clazz = clazz;
  }

  public void setFieldList(
      List<FieldOfBaseType> fieldList) {
    this.fieldList = fieldList;
  }

  public void setTypes(Set<String> types) {
    this.types = types;
  }

  /**
   * One bound field: the annotated field, its annotation data and the field that receives the
   * bound value.
   */
  public static class FieldOfBaseType {
    private FieldBindAnnotationData fieldBindAnnotationData;
    private Field field;
    /**
     * 字段目标地址时的字段
     */
    private Field targetField;

    public FieldBindAnnotationData getFieldBindAnnotationData() {
      return fieldBindAnnotationData;
    }

    public Field getField() {
      return field;
    }

    public Field getTargetField() {
      return targetField;
    }

    public void setFieldBindAnnotationData(
        FieldBindAnnotationData fieldBindAnnotationData) {
      this.fieldBindAnnotationData = fieldBindAnnotationData;
    }

    public void setField(Field field) {
      this.field = field;
    }

    public void setTargetField(Field targetField) {
      this.targetField = targetField;
    }
  }

}
