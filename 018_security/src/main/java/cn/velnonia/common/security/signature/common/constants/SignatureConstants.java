/*
 * Names shared by signature checking: a key for recording a failed check, and the request header
 * names for the timestamp, signature, nonce and client key.
 */
package cn.velnonia.common.security.signature.common.constants;

public class SignatureConstants {
    /**
     * 验签失败Key
     */
    public static String CHECK_SIGN_FAIL_KEY = "CHECK_SIGN_FAIL_KEY";

    public static class RequestHeader {
        /**
         * 请求头-时间戳名称
         */
        public static String TIME_STAMP = "ts";
        /**
         * 请求头-签名名称
         */
        public static String SIGN = "sign";
        /**
         * 请求头-nonce值
         */
        public static String NONCE = "nonce";
        /**
         * 请求头-客户端密钥
         */
        public static String KEY = "key";
    }
}
