/*
 * Checks which worker id ends up in generated ids, first with only the id-generator.worker-id
 * property and then with a handler bean added.
 */
package cn.velnonia.common.idgenerator;

import com.github.yitter.idgen.YitIdHelper;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class IdGeneratorTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(CommonIdGeneratorAutoConfiguration.class))
            .withPropertyValues("id-generator.worker-id=5");

    /**
     * With the default bit lengths an id is the time, then 6 bits of worker id, then 6 of sequence.
     */
    private static long workerIdOf(long id) {
        // Shifting out the 6 sequence bits and masking with 0x3F (63) leaves the worker id, e.g.
        // worker 5 and sequence 3 give (5<<6|3)>>6 = 5.
        return (id >> 6) & 0x3F;
    }

    @Test
    void theHandlersWorkerIdWinsOverTheProperty() {
        runner.run(context -> assertThat(workerIdOf(YitIdHelper.nextId())).isEqualTo(5));
        // The lambda is the handler and returns worker id 9, which must win over the property's 5.
        runner.withBean(IdGeneratorHandler.class, () -> () -> (short) 9)
                .run(context -> assertThat(workerIdOf(YitIdHelper.nextId())).isEqualTo(9));
    }
}
