package cn.velnonia.common.data.mate.fieldsensitive.model;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Per-class record of the fields to mask, each with its annotation data.
 */
public class SensitiveClassCache {

  /**
   * clazz is the class the fields were found in. fields starts empty, has no setter, and is never
   * null.
   */
  private Class<?> clazz;
  private Set<FieldOfBaseType> fields = new HashSet<>();

  public Class<?> getClazz() {
    return clazz;
  }

  public Set<FieldOfBaseType> getFields() {
    return fields;
  }

  public void setClazz(Class<?> clazz) {
    this.clazz = clazz;
  }

  /**
   * One field to mask and its annotation data.
   */
  public static class FieldOfBaseType {
    private Field field;
    private FieldSensitiveAnnotationData annoData;

    public Field getField() {
      return field;
    }

    public FieldSensitiveAnnotationData getAnnoData() {
      return annoData;
    }

    public void setField(Field field) {
      this.field = field;
    }

    public void setAnnoData(FieldSensitiveAnnotationData annoData) {
      this.annoData = annoData;
    }
  }
}
