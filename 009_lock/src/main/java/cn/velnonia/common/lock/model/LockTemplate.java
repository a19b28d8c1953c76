/*
 * Base lock that retries. lock(time, unit) calls the subclass's tryLock up to maxTryLockCount
 * times and calls waitLock between failures. It returns false once the attempts run out or
 * anything throws.
 */
package cn.velnonia.common.lock.model;

import cn.velnonia.common.tool.core.exception.Assert;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LockTemplate implements ILock {

	private static final Logger log = LoggerFactory.getLogger(LockTemplate.class);

	protected int maxTryLockCount = 2;

	protected String lockKey;

	public LockTemplate(String lockKey) {
		Assert.notEmpty(lockKey, "lockKey is empty");
		this.lockKey = lockKey;
	}

	@Override
	public boolean lock(long time, TimeUnit unit) {
		try {
			//尝试获取锁, 多次尝试, 直到最大次数
			int tryCount = this.maxTryLockCount;
			// With maxTryLockCount at 2, the loop makes at most two attempts, logging tryCount 1
			// and then 2 after failures.
			while (tryCount-- > 0) {
				if (tryLock(time, unit)) {
					return true;
				}
				waitLock();
				log.warn("try get lock, tryCount: {}", this.maxTryLockCount - tryCount);
			}
			if (tryCount <= 0) {
				unlock();
			}
		} catch (Exception e) {
			log.error("error: ", e);
		}
		return false;
	}

	@Override
	public boolean lock() {
		// Each attempt may wait up to five seconds.
		return lock(5, TimeUnit.SECONDS);
	}

	protected abstract boolean tryLock(long time, TimeUnit unit);

	protected abstract void waitLock();
}
