/*
 * Adapts a Spring Integration RedisLockRegistry lock to the LockTemplate retry loop. The registry
 * lock for the key is obtained once in the constructor, tryLock delegates with the caller's
 * timeout, and waitLock adds no pause.
 */
package cn.velnonia.common.lock.model;

import cn.velnonia.common.lock.exception.LockException;
import cn.velnonia.common.tool.core.exception.Assert;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.springframework.integration.redis.util.RedisLockRegistry;

/**
 * 基于分部署Redis的锁
 *
 */
public class IntegrationRedisLock extends LockTemplate {

	private final Lock lock;

	public IntegrationRedisLock(String lockKey, RedisLockRegistry redisLockRegistry) {
		super(lockKey);
		Assert.notNull(redisLockRegistry, "redisLockRegistry is null");
		this.lock = redisLockRegistry.obtain(lockKey);
	}

	@Override
	public void unlock() {
		lock.unlock();
	}

	@Override
	protected boolean tryLock(long time, TimeUnit unit) {
		try {
			// @see: {@link org.springframework.integration.redis.util.RedisLockRegistry.RedisLock#tryLock(long, TimeUnit)}
			return lock.tryLock(time, unit);
		} catch (Exception e) {
			// Any failure, including interruption while waiting, becomes a LockException that
			// keeps only the message, so the original exception is not passed on.
			throw new LockException(e.getMessage());
		}
	}
	@Override
	protected void waitLock() {
		// {@link org.springframework.integration.redis.util.RedisLockRegistry.RedisLock#tryLock(long, TimeUnit)}已经等待了并释放了lock.
		// 所以不需要再进行等待
	}
}
