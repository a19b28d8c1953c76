package cn.velnonia.common.tool.core.reflection;

/**
 * MyBatis's reflector factory, caching each class's reflector.
 */
public class DefaultReflectorFactory extends org.apache.ibatis.reflection.DefaultReflectorFactory {
}
