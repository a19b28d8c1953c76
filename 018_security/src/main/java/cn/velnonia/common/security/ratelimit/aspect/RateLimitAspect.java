/*
 * Runs before each method annotated with @RateLimit. It builds one Redis key per limit target and
 * calls RateLimitManager.checkBlacklist with it. It then runs the counting script on that key with
 * the window length, and compares the returned count with count(). Blacklisting uses the same key,
 * so checkBlacklist sees it on later calls. Because the check comes before the count, a call it
 * rejects is not counted.
 */
package cn.velnonia.common.security.ratelimit.aspect;

import cn.velnonia.common.security.ratelimit.annotations.RateLimit;
import cn.velnonia.common.security.ratelimit.constants.LimitTypeEnum;
import cn.velnonia.common.security.ratelimit.manager.RateLimitManager;
import cn.velnonia.common.tool.core.exception.BizException;
import cn.hutool.extra.servlet.ServletUtil;

import java.util.Collections;

import javax.annotation.Resource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.data.redis.serializer.GenericToStringSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Before a {@code @RateLimit} method: refuses a blacklisted caller, counts the call in the
 * window of time() seconds and, past count() calls, blacklists the caller and refuses the call.
 */
@Aspect
public class RateLimitAspect {

    @Resource
    private RedisTemplate<String, Object> redisTemplate;
    @Resource
    private RedisScript<Long> limitScript;
    @Resource
    private RateLimitManager rateLimitManager;

    @Before("@annotation(rateLimit)")
    public void before(JoinPoint point, RateLimit rateLimit) {
        // The same key is used for the blacklist check, the counter and the blacklist entry.
        String key = getKey(point, rateLimit);
        rateLimitManager.checkBlacklist(key, rateLimit.limitType());
        // The window goes to Lua as a number, so it is written as text, not with the template's
        // value serializer.
        Long count = redisTemplate.execute(limitScript, StringRedisSerializer.UTF_8,
                new GenericToStringSerializer<>(Long.class), Collections.singletonList(key),
                String.valueOf(rateLimit.time()));
        // A null count is treated as within the limit. With count() 5 and time() 60, calls 1 to 5
        // in a window pass; the 6th returns 6, which blacklists the caller and throws.
        if (count != null && count > rateLimit.count()) {
            rateLimitManager.addBlacklist(key, rateLimit.limitType());
            throw new BizException("Too many requests, please slow down");
        }
    }

    /**
     * key():[client IP:]class.method, e.g. "test:127.0.0.1:RateLimitController.test".
     */
    private String getKey(JoinPoint point, RateLimit rateLimit) {
        // The key always starts with key() and a colon, even when key() is empty.
        StringBuilder key = new StringBuilder(rateLimit.key()).append(':');
        if (rateLimit.limitType() == LimitTypeEnum.IP) {
            // currentRequestAttributes throws outside a request-bound thread, so IP limits need a
            // web request.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
            key.append(ServletUtil.getClientIP(attributes.getRequest())).append(':');
        }
        // Only the simple class name and method name are used, so methods with the same names in
        // classes of different packages share a counter.
        MethodSignature signature = (MethodSignature) point.getSignature();
        return key.append(signature.getDeclaringType().getSimpleName()).append('.')
                .append(signature.getMethod().getName()).toString();
    }
}
