/*
 * Rate-limit scope. Only IP lets RateLimitManager blacklist without the global switch.
 */
package cn.velnonia.common.security.ratelimit.constants;

public enum LimitTypeEnum {
    /**
     * 默认策略全局限流
     */
    DEFAULT,
    /**
     * 根据请求者IP进行限流
     */
    IP
}
