/*
 * Holds the metadata for checking that field values are unique for one entity class: the class,
 * its table name, its key column, an optional FieldUniqueConfig, and three lists of annotated
 * fields. The three static nested definition classes each pair a reflected Field with one
 * annotation: FieldUnique, FieldUniqueNe or FieldUniqueEq. The object is a mutable holder filled
 * through its setters. The three lists start empty and can be appended to through their getters.
 */
package cn.velnonia.common.mybatis.mate.fieldunique;

import cn.velnonia.common.mybatis.mate.annotations.FieldUnique;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueConfig;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueEq;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueNe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldUniqueInfo {

    /** 字段唯一检测配置 **/
    private FieldUniqueConfig fieldUniqueConfig;

    /** 实体类对应的类 **/
    private Class<?> targetClass;
    /** 检测的表的名字 **/
    private String tableName;
    /** 表的主键id名 **/
    private String tableIdName;
    /** 字段的名字 **/
    private String fieldIdName;


    /** 字段唯一检测列表 **/
    private List<FieldUniqueDefinition> fieldUniqueList = new ArrayList<>();
    /** 字段排除唯一检测列表 **/
    private List<FieldUniqueNeDefinition> fieldUniqueNeList = new ArrayList<>();
    /** 字段依赖唯一检测列表 **/
    private List<FieldUniqueEqDefinition> fieldUniqueEqList = new ArrayList<>();

    /**
     * Sets the primary-key column name to id by default. The table name, target class, field id
     * name and config stay null until their setters are called.
     */
    public FieldUniqueInfo(){
        this.tableIdName = "id";
    }

    /**
     * Each entry ties one entity field to its FieldUnique annotation; both stay null until set.
     */
    public static class FieldUniqueDefinition{
        /** 注解类 **/
        private FieldUnique fieldUnique;
        /** 字段类 **/
        private Field field;

        public Field getField() {
            return field;
        }

        public void setField(Field field) {
            this.field = field;
        }

        public FieldUnique getFieldUnique() {
            return fieldUnique;
        }

        public void setFieldUnique(FieldUnique fieldUnique) {
            this.fieldUnique = fieldUnique;
        }
    }

    /**
     * The accessors getFieldUniqueExclude and setFieldUniqueExclude read and write the
     * FieldUniqueNe annotation, so callers must use those names rather than ones matching the
     * field.
     */
    public static class FieldUniqueNeDefinition{
        /** 注解类 **/
        private FieldUniqueNe fieldUniqueNe;
        /** 字段类 **/
        private Field field;

        public FieldUniqueNe getFieldUniqueExclude() {
            return fieldUniqueNe;
        }

        public void setFieldUniqueExclude(FieldUniqueNe fieldUniqueNe) {
            this.fieldUniqueNe = fieldUniqueNe;
        }

        public Field getField() {
            return field;
        }

        public void setField(Field field) {
            this.field = field;
        }
    }

    /**
     * Each entry ties one entity field to its FieldUniqueEq annotation, kept in its own list apart
     * from the plain unique entries.
     */
    public static class FieldUniqueEqDefinition{
        /** 注解类 **/
        private FieldUniqueEq fieldUniqueEq;
        /** 字段类 **/
        private Field field;

        public FieldUniqueEq getFieldUniqueEq() {
            return fieldUniqueEq;
        }

        public void setFieldUniqueEq(FieldUniqueEq fieldUniqueEq) {
            this.fieldUniqueEq = fieldUniqueEq;
        }

        public Field getField() {
            return field;
        }

        public void setField(Field field) {
            this.field = field;
        }
    }


    public String getTableIdName() {
        return tableIdName;
    }

    public void setTableIdName(String tableIdName) {
        this.tableIdName = tableIdName;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldIdName() {
        return fieldIdName;
    }

    public void setFieldIdName(String fieldIdName) {
        this.fieldIdName = fieldIdName;
    }

    /**
     * Returns the stored list itself, not a copy, so entries added by a caller become part of this
     * info.
     */
    public List<FieldUniqueDefinition> getFieldUniqueList() {
        return fieldUniqueList;
    }

    /**
     * Replaces the list with no null check; passing null makes the getter return null instead of
     * an empty list.
     */
    public void setFieldUniqueList(List<FieldUniqueDefinition> fieldUniqueList) {
        this.fieldUniqueList = fieldUniqueList;
    }

    public List<FieldUniqueNeDefinition> getFieldUniqueNeList() {
        return fieldUniqueNeList;
    }

    /**
     * Like the other list setters, this swaps in the given reference, so later changes to the
     * caller's list show up here.
     */
    public void setFieldUniqueNeList(List<FieldUniqueNeDefinition> fieldUniqueNeList) {
        this.fieldUniqueNeList = fieldUniqueNeList;
    }

    public FieldUniqueConfig getFieldUniqueConfig() {
        return fieldUniqueConfig;
    }

    public void setFieldUniqueConfig(FieldUniqueConfig fieldUniqueConfig) {
        this.fieldUniqueConfig = fieldUniqueConfig;
    }

    public List<FieldUniqueEqDefinition> getFieldUniqueEqList() {
        return fieldUniqueEqList;
    }

    public void setFieldUniqueEqList(List<FieldUniqueEqDefinition> fieldUniqueEqList) {
        this.fieldUniqueEqList = fieldUniqueEqList;
    }
}
