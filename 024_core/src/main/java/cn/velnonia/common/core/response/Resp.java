package cn.velnonia.common.core.response;

import cn.velnonia.common.tool.core.exception.BaseError;

/**
 * The answer of an API call: a code (200 on success, 500 on failure unless given), a message and
 * the data.
 */
public class Resp<T> {

    public static final int SUCCESS_CODE = 200;
    public static final int FAIL_CODE = 500;

    private int code;
    private String message;
    private T data;

    /**
     * Leaves code 0 and message and data null until the setters run.
     */
    public Resp() {
    }

    public Resp(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Code 200, message "success", data null.
     */
    public static <T> Resp<T> ok() {
        return ok(null);
    }

    public static <T> Resp<T> ok(T data) {
        return new Resp<>(SUCCESS_CODE, "success", data);
    }

    /**
     * Code 500 with the message and no data.
     */
    public static <T> Resp<T> fail(String message) {
        return fail(FAIL_CODE, message);
    }

    public static <T> Resp<T> fail(int code, String message) {
        return new Resp<>(code, message, null);
    }

    /**
     * Takes code and message from the error.
     */
    public static <T> Resp<T> fail(BaseError error) {
        return fail(error.getCode(), error.getMessage());
    }

    /**
     * Sets the data, typing the response by it, e.g. {@code Resp.fail("msg").data(1)} is a
     * {@code Resp<Integer>}.
     */
    @SuppressWarnings("unchecked")
    public <D> Resp<D> data(D data) {
        // Unchecked cast. The same object comes back retyped, so earlier references see the new
        // data too.
        Resp<D> resp = (Resp<D>) this;
        resp.data = data;
        return resp;
    }

    /**
     * The body to answer with; nothing wraps the response further, so it is the response itself.
     */
    public Resp<T> wrap() {
        // Returns this object itself, not a copy.
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
