/*
 * Holds the shared property prefix for the extension settings, for example
 * mybatis-plus.extend.init-db.
 */
package cn.velnonia.common.mybatis.plus.constants;

public class MybatisPlusConstants {

    public static final String MYBATIS_PLUS_EXTEND_PROPERTIES_PREFIX = "mybatis-plus.extend";
}
