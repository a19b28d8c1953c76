/*
 * Spring Boot auto-configuration that registers DistributedLockAspect through @Import whenever it
 * is loaded. It logs its own class name once after construction, so startup logs show that the
 * lock module was applied.
 */
package cn.velnonia.common.lock;

import cn.velnonia.common.lock.aspect.DistributedLockAspect;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Import;

/**
 * 锁配置类
 *
 * <pre class="code">
 *     &#064;Import(DistributedLockAspect.class)
 *     &#064;AutoConfiguration
 *     public class CommonLockAutoConfiguration
 * </pre>
 *
 */
@AutoConfiguration
@Import({DistributedLockAspect.class})
public class CommonLockAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonLockAutoConfiguration.class);

    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }
}
