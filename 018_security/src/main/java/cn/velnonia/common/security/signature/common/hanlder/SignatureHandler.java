/*
 * Lets an application choose the error returned for each kind of signature-check failure.
 */
package cn.velnonia.common.security.signature.common.hanlder;

import cn.velnonia.common.tool.core.exception.BaseError;

/**
 * 防重放处理
 */
public interface SignatureHandler {

    BaseError checkParamFail();

    BaseError invalidSign();

    BaseError decryptSecretKeyFail();
}
