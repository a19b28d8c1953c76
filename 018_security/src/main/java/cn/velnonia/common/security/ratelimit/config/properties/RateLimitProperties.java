/*
 * Binds the security.rate-limit settings. Its only group is the blacklist, which RateLimitManager
 * reads to decide whether a key is blocked and for how long.
 */
package cn.velnonia.common.security.ratelimit.config.properties;

import java.time.Duration;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "security.rate-limit")
public class RateLimitProperties {
    /**
     * 黑名单
     */
    private Blacklist blacklist = new Blacklist();

    /**
     * enable defaults to false and limitTime to two minutes. With enable false, only IP-type
     * limits are blacklisted, and only while limitTime is above zero seconds.
     */
    public static class Blacklist {
        /**
         * 是否加入所有接口到黑名单，否则仅ip限流模式加入黑名单
         */
        private boolean enable;
        /**
         * 限制请求的时长
         */
        private Duration limitTime = Duration.ofMinutes(2);

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public Duration getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(Duration limitTime) {
            this.limitTime = limitTime;
        }
    }

    public Blacklist getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(Blacklist blacklist) {
        this.blacklist = blacklist;
    }
}
