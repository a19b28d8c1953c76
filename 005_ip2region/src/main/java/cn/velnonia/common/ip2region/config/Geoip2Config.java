/*
 * Provides the GeoIP2 DatabaseReader that Geoip2Offline passes to every handler it creates, opened
 * from the offline database path in CommonsIpProperties.
 */
package cn.velnonia.common.ip2region.config;

import cn.velnonia.common.ip2region.config.properties.CommonsIpProperties;

import com.maxmind.geoip2.DatabaseReader;

import java.io.File;
import java.io.IOException;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The GeoIP2 database reader, when ip2region.offline.type is geoip2 (the default).
 */
@Configuration
@ConditionalOnProperty(prefix = "ip2region.offline", name = "type", havingValue = "geoip2", matchIfMissing = true)
public class Geoip2Config {

    @Bean
    public DatabaseReader databaseReader(CommonsIpProperties commonsIpProperties) throws IOException {
        // The file is opened when the bean is created, so a missing or unreadable database stops
        // context startup with the IOException.
        return new DatabaseReader.Builder(new File(commonsIpProperties.getOffline().getDatabasePath())).build();
    }
}
