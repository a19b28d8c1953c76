package cn.velnonia.common.tool.core.reflection.wrapper;

/**
 * MyBatis's object wrapper factory.
 */
public class DefaultObjectWrapperFactory extends org.apache.ibatis.reflection.wrapper.DefaultObjectWrapperFactory {
}
