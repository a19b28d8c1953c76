package cn.velnonia.common.tool.core;

import java.util.List;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * True when the whole input matches any of the regular expressions.
     */
    public static boolean matches(String input, List<String> regexes) {
        if (input == null || regexes == null) {
            return false;
        }
        // Each regex is compiled on every call. "ab" does not match "a", and a bad regex throws
        // PatternSyntaxException.
        return regexes.stream().anyMatch(regex -> Pattern.matches(regex, input));
    }
}
