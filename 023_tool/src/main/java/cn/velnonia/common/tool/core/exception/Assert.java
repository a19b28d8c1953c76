package cn.velnonia.common.tool.core.exception;

import org.apache.commons.lang3.StringUtils;

/**
 * Argument checks that throw when they fail.
 */
public class Assert {

    public static void notEmpty(String str, String message) {
        // Always an IllegalArgumentException carrying the message.
        notEmpty(str, new IllegalArgumentException(message));
    }

    /**
     * Throws the given exception when the string is null or empty.
     */
    public static void notEmpty(String str, RuntimeException exception) {
        // Only null or "" fail. " " passes.
        if (StringUtils.isEmpty(str)) {
            // The caller builds the exception before the check, even when nothing is thrown.
            throw exception;
        }
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
