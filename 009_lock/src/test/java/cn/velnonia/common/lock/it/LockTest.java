/*
 * Integration tests for Redis-backed locks in a Spring Boot context. The first test drives the
 * @DistributedLock aspect: one call holds the lock while parked on a latch, a concurrent call is
 * refused with the annotation's code and message, and after release the method runs again. The
 * second test checks IntegrationRedisLock directly, with two registries contending for one key.
 */
package cn.velnonia.common.lock.it;

import cn.velnonia.common.lock.annotation.DistributedLock;
import cn.velnonia.common.lock.exception.LockException;
import cn.velnonia.common.lock.model.IntegrationRedisLock;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(classes = LockTest.App.class)
class LockTest {

    /**
     * ENTERED tells the test that the first call is inside the method and so holds the lock;
     * RELEASE keeps it there until the test lets go.
     */
    private static final CountDownLatch ENTERED = new CountDownLatch(1);
    private static final CountDownLatch RELEASE = new CountDownLatch(1);

    @SpringBootApplication
    static class App {
        @Bean
        Guarded guarded() {
            return new Guarded();
        }
    }

    static class Guarded {
        /**
         * No waitTime is given, so the second call waits only as long as the annotation's default
         * before it is refused.
         */
        @DistributedLock(lockKey = "lock-test", lockFailCode = 409, lockFailMessage = "busy")
        public String run() throws InterruptedException {
            ENTERED.countDown();
            RELEASE.await(10, TimeUnit.SECONDS);
            return "done";
        }
    }

    @Resource
    private Guarded guarded;
    @Resource
    private RedisConnectionFactory redisConnectionFactory;

    @Test
    void aSecondConcurrentCallIsRefusedUntilTheFirstReleases() throws Exception {
        CompletableFuture<String> first = CompletableFuture.supplyAsync(() -> {
            try {
                return guarded.run();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        assertThat(ENTERED.await(10, TimeUnit.SECONDS)).isTrue();
        assertThatThrownBy(guarded::run).isInstanceOfSatisfying(LockException.class, e -> {
            assertThat(e.getCode()).isEqualTo(409);
            assertThat(e.getMessage()).isEqualTo("busy");
        });
        RELEASE.countDown();
        assertThat(first.get(10, TimeUnit.SECONDS)).isEqualTo("done");
        // A third call that succeeds shows that the aspect's finally block freed the key after the
        // first call returned.
        assertThat(guarded.run()).isEqualTo("done");
    }

    @Test
    void integrationRedisLockRefusesAHeldKeyUntilUnlocked() {
        // Each lock has its own registry, so the second does not share the first's local lock
        // object and must contend through Redis.
        IntegrationRedisLock holder = new IntegrationRedisLock("integration-lock-test", new RedisLockRegistry(redisConnectionFactory, "lock-test"));
        IntegrationRedisLock other = new IntegrationRedisLock("integration-lock-test", new RedisLockRegistry(redisConnectionFactory, "lock-test"));
        assertThat(holder.lock(100, TimeUnit.MILLISECONDS)).isTrue();
        assertThat(other.lock(100, TimeUnit.MILLISECONDS)).isFalse();
        holder.unlock();
        assertThat(other.lock(100, TimeUnit.MILLISECONDS)).isTrue();
        other.unlock();
    }
}
