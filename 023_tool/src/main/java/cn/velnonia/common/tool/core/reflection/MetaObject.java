/*
 * Wraps MyBatis's MetaObject so callers work with this package's factory types; values are read
 * and written by property name.
 */
package cn.velnonia.common.tool.core.reflection;

import cn.velnonia.common.tool.core.reflection.factory.DefaultObjectFactory;
import cn.velnonia.common.tool.core.reflection.wrapper.DefaultObjectWrapperFactory;

/**
 * Reads and writes an object's properties by name, through MyBatis's MetaObject.
 */
public class MetaObject {

    private final org.apache.ibatis.reflection.MetaObject metaObject;

    /**
     * This constructor is private, so instances come only from forObject.
     */
    private MetaObject(org.apache.ibatis.reflection.MetaObject metaObject) {
        this.metaObject = metaObject;
    }

    /**
     * The three factories go to MyBatis unchanged.
     */
    public static MetaObject forObject(Object object, DefaultObjectFactory objectFactory,
                                       DefaultObjectWrapperFactory objectWrapperFactory,
                                       DefaultReflectorFactory reflectorFactory) {
        return new MetaObject(org.apache.ibatis.reflection.MetaObject.forObject(object, objectFactory,
                objectWrapperFactory, reflectorFactory));
    }

    /**
     * MyBatis resolves the name, so a nested path such as "author.name" also works.
     */
    public Object getValue(String name) {
        return metaObject.getValue(name);
    }

    public void setValue(String name, Object value) {
        metaObject.setValue(name, value);
    }
}
