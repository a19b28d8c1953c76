package cn.velnonia.common.cache.api.key;

/**
 * A cache key of a hash, with the pattern of its entries' keys.
 */
public interface ICacheHashKey extends ICacheKey {

    /**
     * A format pattern, filled with an entry id through String.format.
     */
    String getHashKey();
}
