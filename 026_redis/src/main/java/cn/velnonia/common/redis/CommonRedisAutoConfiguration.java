/*
 * Runs after Spring Boot's Redis auto-configuration so that an injected RedisTemplate<Object,
 * Object> is available, then copies it into RedisUtils' static field on PostConstruct.
 */
package cn.velnonia.common.redis;

import cn.velnonia.common.redis.utils.RedisUtils;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Hands Spring Boot's Redis template to RedisUtils at start.
 */
@AutoConfiguration(after = RedisAutoConfiguration.class)
public class CommonRedisAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonRedisAutoConfiguration.class);

    @Resource
    private RedisTemplate<Object, Object> redisTemplate;

    @PostConstruct
    public void init() {
        // RedisUtils reads only this static field, so its methods depend on this step having run
        // first.
        RedisUtils.setRedisTemplate(redisTemplate);
        log.info("init {}", getClass().getName());
    }
}
