/*
 * Hands out an ILock per key by wrapping Redisson's lock of that name in a new RedissonRedisLock
 * on each call.
 */
package cn.velnonia.common.lock.manager;

import cn.velnonia.common.lock.model.ILock;
import cn.velnonia.common.lock.model.RedissonRedisLock;

import org.redisson.Redisson;

/**
 * Locks over Redisson.
 */
public class RedissonManager implements ILockManager {

	private final Redisson redisson;

	public RedissonManager(Redisson redisson) {
		this.redisson = redisson;
	}

	@Override
	public ILock getLock(String lockKey) {
		return new RedissonRedisLock(lockKey, redisson.getLock(lockKey));
	}
}
