package cn.velnonia.common.redis.utils;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Static access to Redis, over the template that the module's auto-configuration hands in at
 * start.
 */
public class RedisUtils {

    private static RedisTemplate<Object, Object> redisTemplate;

    public static void setRedisTemplate(RedisTemplate<Object, Object> redisTemplate) {
        RedisUtils.redisTemplate = redisTemplate;
    }

    /**
     * Operations on string values.
     */
    public static class StringOps {

        public static Object get(String key) {
            return redisTemplate.opsForValue().get(key);
        }

        /**
         * Sets the value, expiring after the given seconds.
         */
        public static void setEx(String key, Object value, long seconds) {
            redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
        }
    }
}
