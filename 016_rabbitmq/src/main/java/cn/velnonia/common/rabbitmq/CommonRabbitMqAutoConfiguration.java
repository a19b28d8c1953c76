/*
 * Supplies the Redis-backed repeat-consume and send-fail services. Each bean is made only when the
 * context has no bean of that type, so an application's own implementation replaces it. Both
 * services are built on the same RedisTemplate<Object, Object>. Ordering after Redis's
 * auto-configuration means that template is already defined when these beans are created.
 */
package cn.velnonia.common.rabbitmq;

import cn.velnonia.common.rabbitmq.callback.MqSendFailService;
import cn.velnonia.common.rabbitmq.callback.RabbitSendFailMqMessage;
import cn.velnonia.common.rabbitmq.callback.impl.RedisMqSendFailService;
import cn.velnonia.common.rabbitmq.repeatconsume.MqRepeatConsumeService;
import cn.velnonia.common.rabbitmq.repeatconsume.impl.RedisMqRepeatConsumeService;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * The Redis implementations of the repeat-consume and send-fail services.
 */
@AutoConfiguration(after = RedisAutoConfiguration.class)
public class CommonRabbitMqAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonRabbitMqAutoConfiguration.class);

    /**
     * Only logs that this configuration was loaded; it sets no state.
     */
    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }

    /**
     * Skipped when the application defines its own MqRepeatConsumeService.
     */
    @Bean
    @ConditionalOnMissingBean
    public MqRepeatConsumeService mqRepeatConsumeService(RedisTemplate<Object, Object> redisTemplate) {
        return new RedisMqRepeatConsumeService(redisTemplate);
    }

    /**
     * Skipped when any MqSendFailService bean already exists, so a custom implementation takes its
     * place.
     */
    @Bean
    @ConditionalOnMissingBean
    public MqSendFailService<RabbitSendFailMqMessage> mqSendFailService(RedisTemplate<Object, Object> redisTemplate) {
        return new RedisMqSendFailService(redisTemplate);
    }
}
