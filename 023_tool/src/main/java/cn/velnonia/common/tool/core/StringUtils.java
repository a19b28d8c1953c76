/*
 * Thin delegates to commons-lang3's StringUtils.
 */
package cn.velnonia.common.tool.core;

/**
 * String checks, handed on to commons-lang3.
 */
public class StringUtils {

    /**
     * Only null or length 0 counts as empty; " " does not.
     */
    public static boolean isEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }

    /**
     * This is true when any argument is null or empty, and false for no arguments.
     */
    public static boolean isAnyEmpty(CharSequence... css) {
        return org.apache.commons.lang3.StringUtils.isAnyEmpty(css);
    }
}
