package cn.velnonia.common.redis.utils;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Static access to Redis, over the template that the module's auto-configuration hands in at
 * start.
 */
public class RedisUtils {

    /**
     * This is null until setRedisTemplate runs, and shared by every caller.
     */
    private static RedisTemplate<Object, Object> redisTemplate;

    public static void setRedisTemplate(RedisTemplate<Object, Object> redisTemplate) {
        RedisUtils.redisTemplate = redisTemplate;
    }

    /**
     * Operations on string values.
     */
    public static class StringOps {

        /**
         * Sets the value, expiring after the given seconds, only when the key is absent; true when
         * it was set.
         */
        public static boolean setIfAbsent(String key, Object value, long seconds) {
            // The template may give a null Boolean, e.g. inside a pipeline or transaction.
            // Boolean.TRUE.equals maps that null to false.
            return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, value, seconds, TimeUnit.SECONDS));
        }
    }
}
