/*
 * Keeps a Redis-backed blacklist beside rate limiting. addBlacklist records when a key was blocked
 * and sets the configured limit time as its expiry. checkBlacklist then throws while that entry
 * exists and reports the time left. Both first ask canBlacklist, so a limit type that may not be
 * blacklisted is neither written nor checked.
 */
package cn.velnonia.common.security.ratelimit.manager;

import cn.velnonia.common.security.ratelimit.config.properties.RateLimitProperties;
import cn.velnonia.common.security.ratelimit.constants.LimitTypeEnum;
import cn.velnonia.common.tool.core.DateUtils;
import cn.velnonia.common.tool.core.exception.BizException;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RateLimitManager {
    private static final String BLACKLIST_KEY = "blacklist";
    @Resource
    private RedisTemplate<String, Object> redisTemplate;
    @Resource
    private RateLimitProperties rateLimitProperties;

    public boolean canBlacklist(LimitTypeEnum limitType) {
        RateLimitProperties.Blacklist blacklist = rateLimitProperties.getBlacklist();
        boolean enable = blacklist.isEnable();
        Duration limitTime = blacklist.getLimitTime();
        // Example: with enable false and the default two minutes, IP gives 120 > 0 and returns
        // true, while DEFAULT returns false. With enable true, every type returns true whatever
        // the limit time.
        return (limitTime.getSeconds() > 0 && LimitTypeEnum.IP == limitType) || enable;
    }

    public void addBlacklist(String key, LimitTypeEnum limitType) {
        if (!canBlacklist(limitType)) {
            return;
        }
        Duration limitTime = rateLimitProperties.getBlacklist().getLimitTime();
        // The entry lives under the caller's key plus ":blacklist", so it sits beside the caller's
        // own key rather than replacing it.
        String blacklistKey = key + ":" + BLACKLIST_KEY;
        // Stores the block time in epoch milliseconds. Redis expiry removes the entry after
        // limitTime seconds, which is what ends the block.
        redisTemplate.opsForValue().set(blacklistKey, System.currentTimeMillis(), limitTime.getSeconds(), TimeUnit.SECONDS);
    }

    public void checkBlacklist(String key, LimitTypeEnum limitType) {
        if (!canBlacklist(limitType)) {
            return;
        }
        Duration limitTime = rateLimitProperties.getBlacklist().getLimitTime();
        String blacklistKey = key + ":" + BLACKLIST_KEY;
        Object value = redisTemplate.opsForValue().get(blacklistKey);
        if (!Objects.isNull(value)) {
            // Example: blocked at 1,000,000 ms with a limit of 120 s gives an end of 1,120,000 ms,
            // and the distance from now to that end goes into the exception message.
            String remainingTime = DateUtils.distance(System.currentTimeMillis(),
                    (Long) value + (limitTime.getSeconds() * 1000),
                    false);
            throw new BizException("Requests are restricted, remaining time is {}", remainingTime);
        }
    }
}
