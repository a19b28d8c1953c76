package cn.velnonia.common.tool.core;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectUtils {

    /**
     * The fields declared by the object's class and by each of its superclasses.
     */
    public static List<Field> getFields(Object obj) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first, then each superclass up to Object, whose fields are left
        // out. Static and private fields are included.
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        }
        return fields;
    }
}
