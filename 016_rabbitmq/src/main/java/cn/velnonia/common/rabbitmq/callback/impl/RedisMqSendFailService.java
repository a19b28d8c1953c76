/*
 * Keeps every failed message in a single Redis hash, with one field per message, built by
 * formatting the key's hash-key pattern with the message id. All reads and writes go through
 * hash() and hashKey(), so the field name for an id is the same everywhere. Entries do not expire
 * one by one: the whole hash shares one expiry, which save resets each time.
 */
package cn.velnonia.common.rabbitmq.callback.impl;

import cn.velnonia.common.rabbitmq.callback.MqSendFailService;
import cn.velnonia.common.rabbitmq.callback.RabbitSendFailMqMessage;
import cn.velnonia.common.rabbitmq.enums.MqCacheHashKey;

import java.util.List;

import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Failed messages in the Redis hash MqCacheHashKey.FAIL_MESSAGE, one entry per message id; the
 * hash expires as the key says, from its last save.
 */
public class RedisMqSendFailService implements MqSendFailService<RabbitSendFailMqMessage> {

    private static final MqCacheHashKey KEY = MqCacheHashKey.FAIL_MESSAGE;

    private final RedisTemplate<Object, Object> redisTemplate;

    public RedisMqSendFailService(RedisTemplate<Object, Object> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * The element types come only from this declaration; the stored values are turned back into
     * RabbitSendFailMqMessage by the template's serializers.
     */
    private HashOperations<Object, String, RabbitSendFailMqMessage> hash() {
        return redisTemplate.opsForHash();
    }

    /**
     * A pattern of the form prefix.%s with id 42 gives prefix.42; a null id formats as the text
     * null.
     */
    private String hashKey(String msgId) {
        return String.format(KEY.getHashKey(), msgId);
    }

    @Override
    public List<RabbitSendFailMqMessage> get() {
        // Returns every stored message; a missing hash gives an empty list.
        return hash().values(KEY.getKey());
    }

    @Override
    public RabbitSendFailMqMessage get(String msgId) {
        // Gives null when no record exists for that id.
        return hash().get(KEY.getKey(), hashKey(msgId));
    }

    @Override
    public void save(RabbitSendFailMqMessage failInfo) {
        hash().put(KEY.getKey(), hashKey(failInfo.getMessageId()), failInfo);
        // Set after the put, because the first put is what creates the hash key that the expiry
        // applies to.
        redisTemplate.expire(KEY.getKey(), KEY.getExpire(), KEY.getUnit());
    }

    /**
     * Replaces the record of the message id, when there is one.
     */
    @Override
    public void updateByMsgId(RabbitSendFailMqMessage failInfo) {
        // An id with no record is ignored, so no new record is created; one that exists is
        // replaced whole and the hash's expiry is reset.
        if (hash().hasKey(KEY.getKey(), hashKey(failInfo.getMessageId()))) {
            save(failInfo);
        }
    }

    @Override
    public void delete(String msgId) {
        // Removes one field only; an unknown id leaves the hash unchanged.
        hash().delete(KEY.getKey(), hashKey(msgId));
    }
}
