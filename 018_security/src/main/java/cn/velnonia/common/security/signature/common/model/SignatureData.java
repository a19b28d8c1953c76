/*
 * Holds the parameters of one request signature (timestamp, nonce, signature string and header
 * key), built by the Lombok builder or the four-argument constructor.
 */
package cn.velnonia.common.security.signature.common.model;

import cn.velnonia.common.tool.core.StringUtils;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * APIç­¾åå‚æ•°
 */
@Builder
public class SignatureData {

    /**
     * æ—¶é—´æˆ³
     */
    @Getter
    @Setter
    private long timeStamp;
    /**
     * éšæœºå­—ç¬¦
     */
    @Getter
    @Setter
    private String nonce;
    /**
     * ç­¾åå­—ç¬¦
     */
    @Getter
    @Setter
    private String sign;
    /**
     * é“¾æ¥çš„Requestçš„header KEYå€¼
     */
    @Getter
    @Setter
    private String key;

    /**
     * æ ¡éªŒç­¾åå‚æ•°æ˜¯å¦å®Œæ•´
     */
    public boolean check() {
        // True only when sign and nonce are non-empty and timeStamp is positive; key is not
        // tested, so a timestamp of 0 alone makes it false.
        return StringUtils.isNotEmpty(sign) && timeStamp > 0 && StringUtils.isNotEmpty(nonce);
    }

    public SignatureData(long timeStamp, String nonce, String sign, String key) {
        this.timeStamp = timeStamp;
        this.nonce = nonce;
        this.sign = sign;
        this.key = key;
    }
}
