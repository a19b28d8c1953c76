/*
 * Signals that releasing a lock failed, carrying only a message.
 */
package cn.velnonia.common.lock.exception;

import cn.velnonia.common.tool.core.exception.BaseException;

/**
 * 释放锁异常
 *
 */
public class UnLockException extends BaseException {

	public UnLockException(String message) {
		super(message);
	}
}
