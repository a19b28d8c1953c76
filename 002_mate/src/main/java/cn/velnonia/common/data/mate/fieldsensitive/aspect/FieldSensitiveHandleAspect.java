/*
 * Lets the annotated method finish, then masks the returned object in place through
 * FieldSensitiveHandler and returns that same object. An exception from the method skips masking.
 */
package cn.velnonia.common.data.mate.fieldsensitive.aspect;

import cn.velnonia.common.data.mate.fieldsensitive.FieldSensitiveHandler;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Masks the object that a {@code @FieldSensitiveHandle} method returns.
 */
@Aspect
public class FieldSensitiveHandleAspect {

  @Resource
  private FieldSensitiveHandler fieldSensitiveHandler;

  @Around("@annotation(cn.velnonia.common.data.mate.annotations.FieldSensitiveHandle)")
  public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
    Object result = joinPoint.proceed();
    fieldSensitiveHandler.handleField(result);
    return result;
  }
}
