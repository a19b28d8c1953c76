/*
 * Starts small application contexts with AOP, the data mate auto-configuration and both scan
 * annotations, then calls the handlers directly on models declared here. The models cover default
 * and explicit strategies, beans equal by equals, masked beans inside unmarked ones, null elements
 * and reference cycles. Further tests check that a failing annotation getter stops startup and
 * that an application's own IDataBind replaces the default one.
 */
package cn.velnonia.common.data.mate;

import cn.velnonia.common.data.mate.annotations.FieldBind;
import cn.velnonia.common.data.mate.annotations.FieldBindScan;
import cn.velnonia.common.data.mate.annotations.FieldSensitive;
import cn.velnonia.common.data.mate.annotations.FieldSensitiveScan;
import cn.velnonia.common.data.mate.fieldbind.DefaultDataBind;
import cn.velnonia.common.data.mate.fieldbind.FieldBindAnnotationData;
import cn.velnonia.common.data.mate.fieldbind.FieldBindHandler;
import cn.velnonia.common.data.mate.fieldbind.inter.IDataBind;
import cn.velnonia.common.data.mate.fieldsensitive.FieldSensitiveHandler;
import cn.velnonia.common.data.mate.fieldsensitive.enums.StrategyType;
import cn.velnonia.common.data.mate.fieldsensitive.inter.IFieldSensitiveAnnotationGetter;
import cn.velnonia.common.data.mate.fieldsensitive.model.FieldSensitiveAnnotationData;
import cn.velnonia.common.tool.core.reflection.MetaObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.aop.AopAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;

import static org.assertj.core.api.Assertions.assertThat;

class DataMateTest {

    @Configuration
    @FieldSensitiveScan
    @FieldBindScan
    static class ScanConfig {
    }

    static class Masked {
        @FieldSensitive(StrategyType.MOBILE_PHONE)
        String phone = "13000000000";
        @FieldSensitive
        String secret = "abc";
    }

    /**
     * Any two instances are equal by id, which checks that masking treats each instance
     * separately.
     */
    static class Valued {
        String id = "1";
        @FieldSensitive(StrategyType.MOBILE_PHONE)
        String phone = "13000000000";

        @Override
        public boolean equals(Object o) {
            return o instanceof Valued && ((Valued) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /**
     * Holds a masked bean without being marked itself; other lets two wrappers point at each
     * other.
     */
    static class Wrapper {
        Masked masked = new Masked();
        Wrapper other;
    }

    /**
     * Once registered as a bean it joins the annotation getters, and its exception during the
     * startup scan must fail the context.
     */
    static class FailingGetter implements IFieldSensitiveAnnotationGetter<FieldSensitive> {
        @Override
        public FieldSensitiveAnnotationData getData(FieldSensitive annotation) {
            throw new IllegalArgumentException("no data");
        }
    }

    static class Bound {
        @FieldBind(type = "state", target = "stateText")
        Integer state = 1;
        String stateText;
        /**
         * self makes the object refer to itself, so the binding walk meets a cycle.
         */
        Bound self = this;
    }

    static class StateDataBind implements IDataBind<Map<String, String>> {
        @Override
        public Map<String, String> getValuesOfTypes(Set<String> types) {
            // Returns the same entry whatever types are asked. setMetaObject builds the key from
            // type and value, so state 1 reads "state:1" and yields "on".
            return Map.of("state:1", "on");
        }

        @Override
        public void setMetaObject(MetaObject metaObject, Map<String, String> values, Object value,
                                  FieldBindAnnotationData data) {
            metaObject.setValue(data.getTarget(), values.get(data.getType() + ":" + value));
        }
    }

    /**
     * Every test starts from this runner; withUserConfiguration adds beans for a single run
     * without changing it.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AopAutoConfiguration.class, CommonDataMateAutoConfiguration.class))
            .withUserConfiguration(ScanConfig.class);

    @Test
    void valueAppliesWhenStrategyIsDefault() {
        runner.run(context -> {
            Masked masked = new Masked();
            context.getBean(FieldSensitiveHandler.class).handleField(masked);
            assertThat(masked.phone).isEqualTo("130****0000");
            // The bare annotation falls back to DEFAULT, which masks every character.
            assertThat(masked.secret).isEqualTo("***");
        });
    }

    @Test
    void everyElementOfACollectionIsMaskedWhateverTheFirstOneIs() {
        runner.run(context -> {
            FieldSensitiveHandler handler = context.getBean(FieldSensitiveHandler.class);
            List<Valued> equalValues = List.of(new Valued(), new Valued());
            Wrapper wrapper = new Wrapper();
            Masked nested = new Masked();
            Masked afterNull = new Masked();
            // The outer list nests equal beans, a wrapper, a list inside a list, and a list
            // starting with null, so each element must be reached on its own.
            handler.handleField(List.of(equalValues, List.of(wrapper), List.of(List.of(nested)),
                    Arrays.asList(null, afterNull)));
            assertThat(equalValues).allMatch(v -> v.phone.equals("130****0000"));
            assertThat(wrapper.masked.phone).isEqualTo("130****0000");
            assertThat(nested.phone).isEqualTo("130****0000");
            assertThat(afterNull.phone).isEqualTo("130****0000");
        });
    }

    @Test
    void beansWithoutMaskedFieldsThatReferToEachOtherEnd() {
        runner.run(context -> {
            Wrapper first = new Wrapper();
            first.other = new Wrapper();
            // The two wrappers refer to each other, so the walk must stop at the object already
            // visited and still mask the inner bean.
            first.other.other = first;
            context.getBean(FieldSensitiveHandler.class).handleField(first);
            assertThat(first.other.masked.phone).isEqualTo("130****0000");
        });
    }

    @Test
    void aFailingScanStopsTheStart() {
        runner.withUserConfiguration(FailingGetter.class).run(context -> assertThat(context).hasFailed());
    }

    @Test
    void bindingASelfReferencingObjectEndsAndTheApplicationsDataBindReplacesTheDefault() {
        runner.withUserConfiguration(StateDataBind.class).run(context -> {
            // StateDataBind is the application's own IDataBind, so the default bean must be
            // absent.
            assertThat(context).doesNotHaveBean(DefaultDataBind.class);
            Bound bound = new Bound();
            context.getBean(FieldBindHandler.class).handleField(bound);
            assertThat(bound.stateText).isEqualTo("on");
        });
        // Without it, exactly one DefaultDataBind is present.
        runner.run(context -> assertThat(context).hasSingleBean(DefaultDataBind.class));
    }
}
