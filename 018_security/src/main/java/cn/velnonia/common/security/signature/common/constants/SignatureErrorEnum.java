/*
 * Two signature-check errors, with codes 4001 and 4002 and fixed messages. They are exposed
 * through BaseError's getCode and getMessage, so they can be raised and reported like the other
 * coded errors.
 */
package cn.velnonia.common.security.signature.common.constants;

import cn.velnonia.common.tool.core.exception.BaseError;

/**
 * 签名校验错误
 */
public enum SignatureErrorEnum implements BaseError {

    CHECK_PARAM(4001, "Signature parameters are missing or invalid"),
    INVALID_SIGN(4002, "Invalid signature");

    private final int code;
    private final String message;

    SignatureErrorEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
