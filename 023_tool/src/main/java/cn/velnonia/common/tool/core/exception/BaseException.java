package cn.velnonia.common.tool.core.exception;

/**
 * Runtime exception carrying an int code; 500 unless one is given.
 */
public class BaseException extends RuntimeException {

    public static final int DEFAULT_CODE = 500;

    private final int code;

    public BaseException(String message) {
        this(DEFAULT_CODE, message);
    }

    /**
     * Any int is taken, with no check against HTTP statuses.
     */
    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
