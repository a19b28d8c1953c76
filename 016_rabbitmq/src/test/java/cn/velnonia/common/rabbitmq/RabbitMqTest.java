/*
 * Starts only Redis's auto-configuration and CommonRabbitMqAutoConfiguration, so the services
 * under test are the Redis implementations, running against the Redis server that the default
 * settings reach. Every id is a random UUID, so leftovers from earlier runs cannot match. It
 * covers marking a message as consumed and checking it, and the full save, read, update and delete
 * cycle of a failed message.
 */
package cn.velnonia.common.rabbitmq;

import cn.velnonia.common.rabbitmq.callback.MqSendFailService;
import cn.velnonia.common.rabbitmq.callback.RabbitSendFailMqMessage;
import cn.velnonia.common.rabbitmq.repeatconsume.MqRepeatConsumeService;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class RabbitMqTest {

    /**
     * Shared by both tests; each run builds and closes its own context.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(RedisAutoConfiguration.class, CommonRabbitMqAutoConfiguration.class));

    @Test
    void aMarkedMessageReadsAsConsumed() {
        runner.run(context -> {
            MqRepeatConsumeService service = context.getBean(MqRepeatConsumeService.class);
            String marked = UUID.randomUUID().toString();
            service.markConsumed(marked);
            assertThat(service.isConsumed(marked)).isTrue();
            // A new random id was never marked, so it must read as not consumed.
            assertThat(service.isConsumed(UUID.randomUUID().toString())).isFalse();
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void aFailedMessageIsSavedReadUpdatedAndDeleted() {
        runner.run(context -> {
            // Looked up by the raw interface type, which is why unchecked warnings are suppressed
            // on the method.
            MqSendFailService<RabbitSendFailMqMessage> service = context.getBean(MqSendFailService.class);
            RabbitSendFailMqMessage message = new RabbitSendFailMqMessage();
            message.setMessageId(UUID.randomUUID().toString());
            message.setBody("body");
            service.save(message);
            assertThat(service.get(message.getMessageId()).getBody()).isEqualTo("body");
            // The hash may hold other runs' entries, so the check is that the message is present,
            // not that it is the only one.
            assertThat(service.get()).anyMatch(m -> m.getMessageId().equals(message.getMessageId()));
            message.setRetryCount(3);
            // This writes because the record was saved above; reading back 3 shows the entry was
            // replaced.
            service.updateByMsgId(message);
            assertThat(service.get(message.getMessageId()).getRetryCount()).isEqualTo(3);
            service.delete(message.getMessageId());
            // After delete, the field is gone and get returns null.
            assertThat(service.get(message.getMessageId())).isNull();
        });
    }
}
