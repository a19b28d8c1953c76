/*
 * Handler interceptor that stops a request when a BaseError is stored under the signature-failure
 * attribute. It writes a failure response built from that error and returns false so the handler
 * does not run; otherwise it returns true.
 */
package cn.velnonia.common.security.signature.servlet;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.core.utils.servlet.ServletUtils;
import cn.velnonia.common.security.signature.common.constants.SignatureConstants;
import cn.velnonia.common.tool.core.exception.BaseError;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * ç­¾åæ‹¦æˆªå™¨
 */

public class SignatureInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(SignatureInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // A missing attribute, or one that is not a BaseError, lets the request through.
        Object res = request.getAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY);
        if (res instanceof BaseError) {
            BaseError error = (BaseError) res;
            // ServletUtils.write is given only the body, not this method's response argument.
            ServletUtils.write(Resp.fail(error));
            return false;
        }
        // åªæ˜¯ç”¨æ¥æ‹¦æˆªé”™è¯¯çš„ï¼Œä¸å½±å“æ­£å¸¸è®¿é—®
        return true;
    }
}
