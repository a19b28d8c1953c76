package cn.velnonia.common.tool.crypto;

import cn.hutool.crypto.SecureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the parameters sorted by name as {@code k=v}, then the timestamp and the
 * nonce, all joined by {@code &}, digested with HMAC-SHA256 under the secret key, in lower-case
 * hex. E.g. {@code {b=2, a=1}}, 1700000000000, "n1" sign {@code a=1&b=2&1700000000000&n1}.
 */
public class SignUtils {

    /**
     * Empty params sign just timestamp and nonce, e.g. "1700000000000&n1".
     */
    public static String sign(Map<String, Object> params, String timestamp, String nonce, String secretKey) {
        List<String> parts = new ArrayList<>();
        // TreeMap sorts by natural key order, so a null key throws. A null value signs like "", so
        // {a=null} and {a=""} both give "a=".
        new TreeMap<>(params).forEach((name, value) -> parts.add(name + "=" + (value == null ? "" : value)));
        parts.add(timestamp);
        parts.add(nonce);
        return SecureUtil.hmacSha256(secretKey).digestHex(String.join("&", parts));
    }

    /**
     * True when the sign is the one the parameters, timestamp and nonce give under the key.
     */
    public static boolean checkSign(Map<String, Object> params, String timestamp, String nonce, String sign, String secretKey) {
        // A null sign is false rather than an exception.
        return sign != null && sign.equals(sign(params, timestamp, nonce, secretKey));
    }
}
