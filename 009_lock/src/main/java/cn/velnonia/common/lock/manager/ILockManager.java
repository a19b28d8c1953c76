package cn.velnonia.common.lock.manager;

import cn.velnonia.common.lock.model.ILock;

/**
 * Resolves a lock key to a lock object.
 */
public interface ILockManager {

	/**
	 * 根据Key获取锁对象
	 *
	 * @param lockKey 锁的Key
	 * @return ILock 锁对象
	 */
	ILock getLock(String lockKey);
}
