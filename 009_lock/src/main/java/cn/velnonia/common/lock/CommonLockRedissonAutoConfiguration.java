/*
 * Auto-configuration, active only when Redisson is on the classpath, that wraps the injected
 * Redisson client in a RedissonManager bean named redissonService, the same name DistributedLock
 * gives as its default beanName.
 */
package cn.velnonia.common.lock;

import cn.velnonia.common.lock.manager.RedissonManager;

import javax.annotation.Resource;

import org.redisson.Redisson;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * 分布式锁实现类RedissonManager
 * <pre class="code">
 *     &#064;Resource
 *     private Redisson redisson;
 *
 *     &#064;Bean(name = "redissonService")
 *     &#064;ConditionalOnMissingBean(RedissonManager.class)
 *     public RedissonManager redissonService() {
 *         return new RedissonManager(redisson);
 *     }
 * </pre>
 *
 */
@AutoConfiguration
@ConditionalOnClass(Redisson.class)
public class CommonLockRedissonAutoConfiguration {

	@Resource
	private Redisson redisson;

	/**
	 * The missing-bean check matches by type, so an application's own RedissonManager bean, under
	 * any name, stops this one from being created.
	 */
	@Bean(name = "redissonService")
	@ConditionalOnMissingBean(RedissonManager.class)
	public RedissonManager redissonService(){
		return new RedissonManager(redisson);
	}
}
