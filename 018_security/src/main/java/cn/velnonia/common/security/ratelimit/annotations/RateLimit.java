/*
 * Method annotation that carries a key, a time, a count and a limit type for rate limiting, with
 * defaults of "rate_limit", 60, 100 and DEFAULT.
 */
package cn.velnonia.common.security.ratelimit.annotations;

import cn.velnonia.common.security.ratelimit.constants.LimitTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only methods can carry it, and runtime retention lets reflection or an aspect read it while the
 * application runs.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RateLimit {
    /**
     * 限流key
     *
     * @return
     */
    String key() default "rate_limit";

    /**
     * 限流时间
     *
     * @return
     */
    int time() default 60;

    /**
     * 限流次数
     *
     * @return
     */
    int count() default 100;

    /**
     * 限流类型
     *
     * @return
     */
    LimitTypeEnum limitType() default LimitTypeEnum.DEFAULT;
}
