package cn.velnonia.common.tool.core.exception;

/**
 * An error with a code and a message, e.g. what a failed check answers.
 */
public interface BaseError {

    /**
     * Resp.fail(BaseError) answers with this as its code.
     */
    int getCode();

    String getMessage();
}
