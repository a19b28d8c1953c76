package cn.velnonia.common.cache.api.key;

import java.util.concurrent.TimeUnit;

/**
 * A cache key (a format pattern, e.g. "mq.repeat.consume.%s") and how long its entries live.
 */
public interface ICacheKey {

    String getKey();

    /**
     * Read with getUnit(): 30 with SECONDS means thirty seconds.
     */
    int getExpire();

    TimeUnit getUnit();
}
