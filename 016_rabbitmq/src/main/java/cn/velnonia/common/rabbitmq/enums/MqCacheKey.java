/*
 * Defines the plain cache key for the message queue module: a key format pattern with an expiry
 * and time unit, read by callers of ICacheKey through the getters.
 */
package cn.velnonia.common.rabbitmq.enums;

import cn.velnonia.common.cache.api.key.ICacheKey;

import java.util.concurrent.TimeUnit;

/**
 * 消息队列缓存key
 *
 */
public enum MqCacheKey implements ICacheKey {

    /**
     * 重复消费消息key
     */
    REPEAT_CONSUME("mq.repeat.consume.%s", 3600, TimeUnit.MINUTES);

    /**
     * 缓存key
     */
    private final String key;
    /**
     * 缓存过期时间
     */
    private final int expire;
    /**
     * 过期时间单位
     */
    private final TimeUnit unit;

    /**
     * REPEAT_CONSUME has one %s slot, so formatting it with the value abc gives
     * mq.repeat.consume.abc.
     */
    public String getKey() {
        return key;
    }

    /**
     * Read together with getUnit(): 3600 in MINUTES is 60 hours.
     */
    public int getExpire() {
        return expire;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    MqCacheKey(String key, int expire, TimeUnit unit) {
        this.key = key;
        this.expire = expire;
        this.unit = unit;
    }
}
