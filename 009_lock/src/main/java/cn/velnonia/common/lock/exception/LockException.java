/*
 * Signals a failed lock; the two-argument form carries a code, such as the aspect's lockFailCode.
 */
package cn.velnonia.common.lock.exception;

import cn.velnonia.common.tool.core.exception.BaseException;

/**
 * 加锁异常
 */
public class LockException extends BaseException {

	public LockException(String message) {
		super(message);
	}

	public LockException(int code, String message) {
		super(code, message);
	}
}
