package cn.velnonia.common.security.ratelimit.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;

/**
 * The Lua script that counts a call: it increments the key, starts its expiry of ARGV[1] seconds
 * on the first call of a window, and returns the count.
 */
@Configuration
public class RedisScriptConfig {

    /**
     * A fixed window: the expiry is set only on the first increment, so the count resets when the
     * key expires; incr and expire run as one script.
     */
    private static final String LIMIT_SCRIPT = "local current = redis.call('incr', KEYS[1])\n"
            + "if current == 1 then\n"
            + "    redis.call('expire', KEYS[1], tonumber(ARGV[1]))\n"
            + "end\n"
            + "return current";

    @Bean
    public RedisScript<Long> limitScript() {
        // Redis returns the count as an integer, read as Long.
        return new DefaultRedisScript<>(LIMIT_SCRIPT, Long.class);
    }
}
