package cn.velnonia.common.tool.core.exception;

import org.slf4j.helpers.MessageFormatter;

/**
 * Business exception; its message may be a template whose each {} takes the next argument.
 */
public class BizException extends BaseException {

    public BizException(String message) {
        super(message);
    }

    /**
     * Arguments fill the {} in order, e.g. ("code: {}", 5) gives "code: 5". Spare arguments are
     * dropped.
     */
    public BizException(String template, Object... args) {
        super(MessageFormatter.arrayFormat(template, args).getMessage());
    }
}
