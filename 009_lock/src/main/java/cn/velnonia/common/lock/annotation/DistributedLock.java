package cn.velnonia.common.lock.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 分布式锁注解, 防止并发
 *
 * <pre class="code">
 *     &#064;PostMapping(value = "/mask/RedisHandler")
 *     &#064;DistributedLock(lockKey = "GenerateKey", lockFailMessage = "RedisHandler 请求冲突")
 *     public Object redisHandler(&#064;RequestBody JsonNode params){
 *         return null;
 *     }
 * </pre>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DistributedLock {

	/**
	 * @return 获取分布式锁类的bean名称
	 */
	String beanName() default "redissonService";

	/**
	 * @return 获取锁失败的提示信息
	 */
	String lockFailMessage() default "服务繁忙, 请稍后再试!!!";

	/**
	 * @return 获取锁失败的业务码
	 */
	int lockFailCode() default 400;

	/**
	 * @return 锁的键值
	 */
	String lockKey() default "defaultLock";

	/**
	 * 尝试加锁的等待时间, 默认: 500ms
	 *
	 * @return 尝试加锁的等待时间, 默认: 500ms
	 */
	long waitTime() default 500L;

	/**
	 * @return 时间单位, 默认毫秒
	 */
	TimeUnit unit() default TimeUnit.MILLISECONDS;
}
