/*
 * Decides whether an incoming servlet request must carry an API signature and, if so, verifies it.
 * isCheckSign resolves the request's handler through the application's HandlerMapping beans, which
 * init collects and orders once, and asks for checking when the matched controller method or its
 * class carries ApiSignature or the URI matches the configured add-paths. verifySign reads
 * timestamp, nonce, signature and an RSA-encrypted key from headers, decrypts the key, checks the
 * signature over all request parameters, then rejects a signature already seen through a Redis
 * set-if-absent. It never throws; each failure stores a BaseError from SignatureHandler under
 * CHECK_SIGN_FAIL_KEY for the caller to read.
 */
package cn.velnonia.common.security.signature.servlet.manager;

import cn.velnonia.common.core.utils.servlet.ServletUtils;
import cn.velnonia.common.redis.utils.RedisUtils;
import cn.velnonia.common.security.signature.common.config.SignatureProperties;
import cn.velnonia.common.security.signature.common.constants.SignatureConstants;
import cn.velnonia.common.security.signature.common.hanlder.SignatureHandler;
import cn.velnonia.common.security.signature.common.model.SignatureData;
import cn.velnonia.common.security.signature.servlet.annotations.ApiSignature;
import cn.velnonia.common.tool.core.RegexUtils;
import cn.velnonia.common.tool.core.StringUtils;
import cn.velnonia.common.tool.core.exception.BaseError;
import cn.velnonia.common.tool.crypto.SignUtils;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.util.ServletRequestPathUtils;

/**
 * Servlet Api 签名验证: 接口防篡改检查
 */
@Component
public class ServletApiSignatureManagerImpl implements ServletApiSignatureManager {

    private static final Logger log = LoggerFactory.getLogger(ServletApiSignatureManagerImpl.class);

    @Resource
    private SignatureHandler signatureHandler;
    @Resource
    private ApplicationContext applicationContext;
    @Resource
    private SignatureProperties signatureProperties;

    /**
     * 初始化对Controller请求进行签名验证时进行判断的 HandlerMapping
     */
    private List<HandlerMapping> handlerMappings;

    @PostConstruct
    public void init() {
        // 拿到应用中所有的HandlerMapping处理器映射
        Map<String, HandlerMapping> matchingBeans = BeanFactoryUtils.beansOfTypeIncludingAncestors(applicationContext, HandlerMapping.class, true, false);
        // With no HandlerMapping bean the list stays null, so getHandler returns null and
        // isCheckSign answers false for every request.
        if (!matchingBeans.isEmpty()) {
            handlerMappings = new ArrayList<>(matchingBeans.values());
            // We keep HandlerMappings in sorted order.
            AnnotationAwareOrderComparator.sort(this.handlerMappings);
        }
    }

    @Override
    public boolean isCheckSign(HttpServletRequest request) {
        try {
            // When signing is disabled the handler lookup is skipped entirely.
            if (!signatureProperties.isEnabled()) {
                return false;
            }
            // 1. 参考 DispatcherServlet.doDispatch() 方法获取 HandlerExecutionChain 实例, 再取得处理器对象
            HandlerExecutionChain chain = getHandler(request);
            // The chain is null when no mapping matched the request; that case, like any handler
            // that is not a HandlerMethod, ends with false at the next check.
            Object handler = chain == null ? null : chain.getHandler();
            String requestURI = request.getRequestURI();
            // 2. 未获取到或不是处理 Controller 请求, 放行
            if (!(handler instanceof HandlerMethod)) {
                // 不进行签名验证
                return false;
            }
            // 将 handler 转换为 HandlerMethod 类型
            HandlerMethod method = (HandlerMethod) handler;
            // 3. 请求接口 或 所在类 存在 @ApiSignature 注解
            ApiSignature apiSignature = method.getMethodAnnotation(ApiSignature.class);
            // The method-level annotation is read first and the bean class is consulted only when
            // it is absent, so either place turns checking on.
            if (null != apiSignature) {
                return true;
            }
            apiSignature = method.getBeanType().getAnnotation(ApiSignature.class);
            if (null != apiSignature) {
                return true;
            }
            // 4. 检查 URI 是否符合正则路径
            return RegexUtils.matches(requestURI, signatureProperties.getAddPaths());

        } catch (Exception e) {
            // Lookup failures, including checked exceptions from HandlerMapping.getHandler, are
            // rethrown unchecked instead of being treated as no check needed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Mappings are tried in the order sorted by init and the first non-null chain wins, so a
     * higher-priority mapping shadows any later one that would also match.
     */
    protected HandlerExecutionChain getHandler(HttpServletRequest request) throws Exception {
        // Handler mappings on path patterns read the path that DispatcherServlet parses; this runs
        // before it.
        if (!ServletRequestPathUtils.hasParsedRequestPath(request)) {
            ServletRequestPathUtils.parseAndCache(request);
        }
        if (handlerMappings != null) {
            for (HandlerMapping hm : handlerMappings) {
                if (log.isTraceEnabled()) {
                    log.trace(
                            "Testing handler map [" + hm + "] in DispatcherServlet with name ''");
                }
                HandlerExecutionChain handler = hm.getHandler(request);
                if (handler != null) {
                    return handler;
                }
            }
        }
        return null;
    }

    private SignatureData getSignData(HttpServletRequest request) {
        String ts = request.getHeader(SignatureConstants.RequestHeader.TIME_STAMP);
        String nonce = request.getHeader(SignatureConstants.RequestHeader.NONCE);
        String sign = request.getHeader(SignatureConstants.RequestHeader.SIGN);
        String key = request.getHeader(SignatureConstants.RequestHeader.KEY);
        // A missing header or the literal text "null" gives timeStamp -1; a non-numeric value
        // makes parseLong throw NumberFormatException, which the outer catch in verifySign reports
        // as invalidSign.
        return SignatureData.builder()
                .timeStamp("null".equals(ts) || StringUtils.isEmpty(ts) ? -1L : Long.parseLong(ts))
                .key(key)
                .nonce(nonce)
                .sign(sign)
                .build();
    }

    @Override
    public void verifySign(HttpServletRequest request) {
        try {
            // 1. 从请求头中获取签名的相关数据
            SignatureData signData = getSignData(request);
            // 2. 验证获得的数据类型, 参数是否完整
            if (!signData.check()) {
                // 验证失败
                BaseError baseError = signatureHandler.checkParamFail();
                // Each failure branch returns right after setting the attribute, so only the first
                // failure is recorded and later steps do not run.
                request.setAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY, baseError);
                return;
            }
            // These parameters, as gathered by ServletUtils, are the data the signature is checked
            // against.
            Map<String, Object> allParams = ServletUtils.getAllParams(request);
            String secretKey="";
            try {
                // 3. 从请求头中取出当前请求使用的密钥, 进行解密
                SignatureProperties.Rsa propertiesRsa = signatureProperties.getRsa();
                // A new RSA instance is built from the configured keys on each call; the key
                // header is decrypted with the private key, so the client must have encrypted it
                // with the matching public key.
                RSA rsa = new RSA(propertiesRsa.getPrivateKey(), propertiesRsa.getPublicKey());
                secretKey = StrUtil.str(rsa.decrypt(signData.getKey(), KeyType.PrivateKey), CharsetUtil.CHARSET_UTF_8);
            } catch (Exception e) {
                // Any decryption error is reported as decryptSecretKeyFail, kept apart from
                // invalidSign.
                BaseError baseError = signatureHandler.decryptSecretKeyFail();
                request.setAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY, baseError);
                return;
            }
            // 4. 验证签名是否有效
            if (!SignUtils.checkSign(allParams, String.valueOf(signData.getTimeStamp()), signData.getNonce(), signData.getSign(), secretKey)) {
                // 验证失败
                BaseError baseError = signatureHandler.invalidSign();
                request.setAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY, baseError);
                return;
            }
            // 5. 验证签名是否已被使用过
            if (isRepeatedSubmit(signData.getSign())) {
                BaseError baseError = signatureHandler.invalidSign();
                request.setAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY, baseError);
            }
        } catch (Exception e) {
            // Unexpected errors log only the message at error level; the full stack trace is
            // written at debug level.
            log.error("sign check fail: {}", e.getMessage());
            log.debug("error: ", e);
            BaseError baseError = signatureHandler.invalidSign();
            request.setAttribute(SignatureConstants.CHECK_SIGN_FAIL_KEY, baseError);
        }
    }

    /**
     * Returns true when the key "sign:" plus the raw signature already exists, meaning the same
     * signature was used within the key's lifetime.
     */
    private boolean isRepeatedSubmit(String sign) throws Exception {
        // 以请求的签名信息为 key, 判断60s内是否已存在
        String key = "sign:" + sign;
        // Checked and set in one step, so that of two concurrent requests only one finds it absent
        if (RedisUtils.StringOps.setIfAbsent(key, "", 60L)) {
            // key 不存在, 放行
            return false;
        } else {
            // key 已存在, 不能重复提交
            return true;
        }
    }

}
