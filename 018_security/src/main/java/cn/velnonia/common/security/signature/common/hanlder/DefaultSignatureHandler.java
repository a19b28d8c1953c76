/*
 * Fallback SignatureHandler, registered only when no other SignatureHandler bean exists. It maps
 * each failure kind to a SignatureErrorEnum value.
 */
package cn.velnonia.common.security.signature.common.hanlder;

import cn.velnonia.common.security.signature.common.constants.SignatureErrorEnum;
import cn.velnonia.common.tool.core.exception.BaseError;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnMissingBean(SignatureHandler.class)
public class DefaultSignatureHandler implements SignatureHandler {
    @Override
    public BaseError checkParamFail() {
        return SignatureErrorEnum.CHECK_PARAM;
    }

    @Override
    public BaseError invalidSign() {
        return SignatureErrorEnum.INVALID_SIGN;
    }

    /**
     * A key-decryption failure returns the same INVALID_SIGN error as a bad signature, so callers
     * cannot tell the two apart from the result.
     */
    @Override
    public BaseError decryptSecretKeyFail() {
        return SignatureErrorEnum.INVALID_SIGN;
    }
}
