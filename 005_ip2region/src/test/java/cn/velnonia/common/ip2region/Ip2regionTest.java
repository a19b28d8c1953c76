/*
 * Starts the ip2region auto-configuration with each offline database type and checks that a public
 * address resolves to Hangzhou, Zhejiang, China. A further test checks that an unknown type makes
 * startup fail. Each run builds a separate context, so the type property decides which factory and
 * database are loaded.
 */
package cn.velnonia.common.ip2region;

import cn.velnonia.common.ip2region.factory.Ip2RegionOfflineFactory;
import cn.velnonia.common.ip2region.model.AddressInfo;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class Ip2regionTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(CommonIp2regionAutoConfiguration.class));

    private void resolvesHangzhou(String type, String path) {
        // The relative database paths resolve against the working directory, so the data folder
        // must sit next to the module.
        runner.withPropertyValues("ip2region.offline.type=" + type, "ip2region.offline.database-path=" + path)
                .run(context -> {
                    AddressInfo address = context.getBean(Ip2RegionOfflineFactory.class).create("223.5.5.5").getAddress();
                    assertThat(address.getCountry()).isEqualTo("中国");
                    // startsWith accepts both short and suffixed names, e.g. 浙江 and 浙江省, since the
                    // two databases may word them differently.
                    assertThat(address.getProvince()).startsWith("浙江");
                    assertThat(address.getCity()).startsWith("杭州");
                });
    }

    @Test
    void eachTypeResolvesAPublicAddress() {
        resolvesHangzhou("geoip2", "../data/GeoLite2-City.mmdb");
        resolvesHangzhou("ip2region", "../data/ip2region.db");
    }

    @Test
    void anUnknownTypeIsRefusedAtStart() {
        runner.withPropertyValues("ip2region.offline.type=other", "ip2region.offline.database-path=x")
                .run(context -> assertThat(context.getStartupFailure()).hasStackTraceContaining("only support"));
    }
}
