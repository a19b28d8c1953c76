package cn.velnonia.common.lock.model;

import cn.velnonia.common.lock.exception.LockException;
import cn.velnonia.common.lock.exception.UnLockException;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;

/**
 * 基于Redisson的锁; held until unlocked, Redisson's watchdog renewing it meanwhile.
 */
public class RedissonRedisLock extends LockTemplate {

	/**
	 * The pause between two tries, in milliseconds.
	 */
	private static final long WAIT_MILLIS = 100L;

	private final RLock lock;

	public RedissonRedisLock(String lockKey, RLock lock) {
		super(lockKey);
		this.lock = lock;
	}

	/**
	 * Releases the lock only when the current thread holds it.
	 */
	@Override
	public void unlock() {
		// Throws instead of calling unlock when the thread does not hold the lock, reporting the
		// key.
		if (!lock.isHeldByCurrentThread()) {
			throw new UnLockException("lock [ " + lockKey + " ] is not held by the current thread");
		}
		lock.unlock();
	}

	@Override
	protected boolean tryLock(long time, TimeUnit unit) {
		try {
			return lock.tryLock(time, unit);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before turning the interruption into a LockException.
			Thread.currentThread().interrupt();
			throw new LockException(e.getMessage());
		}
	}

	@Override
	protected void waitLock() {
		try {
			// Pauses between tries. An interrupt ends the pause early and leaves the flag set.
			Thread.sleep(WAIT_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
