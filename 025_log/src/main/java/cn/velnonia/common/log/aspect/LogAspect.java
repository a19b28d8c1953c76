/*
 * Wraps each method carrying the Log annotation in one around-advice. Before the call it logs the
 * HTTP method and URI of the current servlet request together with the JSON-serialised arguments.
 * After the call it logs the JSON result and the elapsed milliseconds, taken from the system
 * clock. Outside a servlet request, the method stays an empty string and the URI falls back to the
 * method's short signature.
 */
package cn.velnonia.common.log.aspect;

import com.alibaba.fastjson2.JSON;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Around each {@code @Log} method: logs the request, then the response with the elapsed
 * milliseconds.
 */
@Aspect
public class LogAspect {
    private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

    @Around("@annotation(cn.velnonia.common.log.annotation.Log)")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        String method = "";
        String uri = joinPoint.getSignature().toShortString();
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // The check is false when no request is bound to the thread (attributes null) or when the
        // request is not servlet-based, so the defaults above are kept.
        if (attributes instanceof ServletRequestAttributes) {
            HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
            method = request.getMethod();
            uri = request.getRequestURI();
        }
        log.info("request: {} {}, args: {}", method, uri, JSON.toJSONString(joinPoint.getArgs()));
        long start = System.currentTimeMillis();
        // If the target throws, the exception propagates from here and no response line is logged.
        Object result = joinPoint.proceed();
        log.info("response: {} {}, result: {}, time: {} ms", method, uri, JSON.toJSONString(result),
                System.currentTimeMillis() - start);
        return result;
    }
}
