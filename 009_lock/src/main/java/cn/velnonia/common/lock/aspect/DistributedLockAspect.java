/*
 * Wraps each method annotated @DistributedLock. It looks up an ILockManager bean by the
 * annotation's bean name, takes the lock of its key within waitTime, runs the method and releases
 * the lock in a finally block. If the lock is not taken in time, the method does not run and a
 * LockException carries the configured code and message.
 */
package cn.velnonia.common.lock.aspect;

import cn.velnonia.common.lock.annotation.DistributedLock;
import cn.velnonia.common.lock.exception.LockException;
import cn.velnonia.common.lock.manager.ILockManager;
import cn.velnonia.common.lock.model.ILock;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.context.ApplicationContext;

/**
 * Around a {@code @DistributedLock} method: runs it holding the lock of lockKey() from the
 * ILockManager bean named beanName(), or refuses with lockFailCode() and lockFailMessage().
 */
@Aspect
public class DistributedLockAspect {

	@Resource
	private ApplicationContext applicationContext;

	@Around("@annotation(distributedLock)")
	public Object around(ProceedingJoinPoint joinPoint, DistributedLock distributedLock) throws Throwable {
		// The manager is looked up on every call, so each annotation can name its own manager
		// bean.
		ILockManager lockManager = applicationContext.getBean(distributedLock.beanName(), ILockManager.class);
		ILock lock = lockManager.getLock(distributedLock.lockKey());
		if (!lock.lock(distributedLock.waitTime(), distributedLock.unit())) {
			throw new LockException(distributedLock.lockFailCode(), distributedLock.lockFailMessage());
		}
		try {
			return joinPoint.proceed();
		} finally {
			// Runs whether proceed returns or throws, so a failing method still frees the key.
			lock.unlock();
		}
	}
}
