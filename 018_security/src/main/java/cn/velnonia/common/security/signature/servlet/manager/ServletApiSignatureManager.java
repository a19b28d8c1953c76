package cn.velnonia.common.security.signature.servlet.manager;

import javax.servlet.http.HttpServletRequest;

/**
 * Servlet Api 签名验证: 接口防篡改检查
 */
public interface ServletApiSignatureManager {

    /**
     * 判断当前请求是否需要进行签名验证
     */
    boolean isCheckSign(HttpServletRequest request);

    /**
     * 进行接口签名验证, 失败时将错误信息写入请求属性
     */
    void verifySign(HttpServletRequest request);

}
