package cn.velnonia.common.tool.core.reflection.factory;

/**
 * MyBatis's object factory.
 */
public class DefaultObjectFactory extends org.apache.ibatis.reflection.factory.DefaultObjectFactory {
}
