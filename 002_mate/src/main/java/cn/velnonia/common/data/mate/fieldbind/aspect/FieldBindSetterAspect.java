/*
 * Runs the target method first, then binds the returned object in place and hands back the same
 * reference. If the method throws, no binding happens; a null result binds nothing.
 */
package cn.velnonia.common.data.mate.fieldbind.aspect;

import cn.velnonia.common.data.mate.fieldbind.FieldBindHandler;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Fills the bound fields of the object that a {@code @FieldBindHandle} method returns.
 */
@Aspect
public class FieldBindSetterAspect {

  @Resource
  private FieldBindHandler fieldBindHandler;

  @Around("@annotation(cn.velnonia.common.data.mate.annotations.FieldBindHandle)")
  public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
    Object result = joinPoint.proceed();
    fieldBindHandler.handleField(result);
    return result;
  }
}
