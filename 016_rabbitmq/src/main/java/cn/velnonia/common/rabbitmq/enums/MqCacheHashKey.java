/*
 * Defines the hash-type cache key for the message queue module: a parent key, a pattern for each
 * entry's field within that hash, and an expiry with its time unit. Callers of ICacheHashKey read
 * these through the getters.
 */
package cn.velnonia.common.rabbitmq.enums;

import cn.velnonia.common.cache.api.key.ICacheHashKey;

import java.util.concurrent.TimeUnit;

/**
 * 消息队列缓存key，hash类型key
 *
 */
public enum MqCacheHashKey implements ICacheHashKey {

    /**
     * 消息发送失败消息存储
     */
    FAIL_MESSAGE("mq.fail_message", "%s", 3600, TimeUnit.MINUTES);

    /**
     * 父key
     */
    private final String key;
    /**
     * 该hash的key
     */
    private final String hashKey;
    /**
     * 缓存过期时间
     */
    private final int expire;
    /**
     * 过期时间单位
     */
    private final TimeUnit unit;

    public String getKey() {
        return key;
    }

    /**
     * The FAIL_MESSAGE pattern "%s" is only a format slot, so formatting it with one value gives
     * that value unchanged as the hash field.
     */
    public String getHashKey() {
        return hashKey;
    }

    /**
     * The expiry only makes sense together with getUnit(): for FAIL_MESSAGE, 3600 in MINUTES is 60
     * hours.
     */
    public int getExpire() {
        return expire;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    MqCacheHashKey(String key, String hashKey, int expire, TimeUnit unit) {
        this.key = key;
        this.hashKey = hashKey;
        this.expire = expire;
        this.unit = unit;
    }
}
