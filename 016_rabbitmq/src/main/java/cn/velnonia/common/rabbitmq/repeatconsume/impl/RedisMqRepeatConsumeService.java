/*
 * Records that a message was consumed by writing a Redis key built from REPEAT_CONSUME's pattern
 * and the message id. isConsumed only checks whether that key exists. A mark therefore lasts only
 * as long as the key's expiry, and the stored value, the time in milliseconds, is never read.
 */
package cn.velnonia.common.rabbitmq.repeatconsume.impl;

import cn.velnonia.common.rabbitmq.enums.MqCacheKey;
import cn.velnonia.common.rabbitmq.repeatconsume.MqRepeatConsumeService;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Consumed marks in Redis, under MqCacheKey.REPEAT_CONSUME with the message id.
 */
public class RedisMqRepeatConsumeService implements MqRepeatConsumeService {

    private final RedisTemplate<Object, Object> redisTemplate;

    public RedisMqRepeatConsumeService(RedisTemplate<Object, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    private String key(String msgId) {
        return String.format(MqCacheKey.REPEAT_CONSUME.getKey(), msgId);
    }

    @Override
    public boolean isConsumed(String msgId) {
        // hasKey can return null, for example inside a pipeline or transaction;
        // Boolean.TRUE.equals treats that as not consumed.
        return Boolean.TRUE.equals(redisTemplate.hasKey(key(msgId)));
    }

    @Override
    public void markConsumed(String msgId) {
        // The value and its expiry are written in one command, so a mark is never left without a
        // timeout.
        redisTemplate.opsForValue().set(key(msgId), System.currentTimeMillis(),
                MqCacheKey.REPEAT_CONSUME.getExpire(), MqCacheKey.REPEAT_CONSUME.getUnit());
    }
}
