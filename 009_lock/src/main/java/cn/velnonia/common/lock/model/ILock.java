package cn.velnonia.common.lock.model;

import java.util.concurrent.TimeUnit;

/**
 * Both lock methods return false on failure rather than throwing.
 */
public interface ILock {
	/**
	 * 获取锁(等待时间为5秒)
	 *
	 * @return boolean 是否获取锁成功
	 */
	boolean lock();

	/**
	 * 获取锁(等待一定时间)
	 *
	 * @param waitTime 等待时间
	 * @param unit 等待时间单位
	 * @return boolean 是否获取锁成功
	 */
	boolean lock(long waitTime, TimeUnit unit);

	/**
	 * 释放锁
	 */
	void unlock();
}
