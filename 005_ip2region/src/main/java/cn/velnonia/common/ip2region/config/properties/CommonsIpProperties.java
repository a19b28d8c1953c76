/*
 * Binds settings under "ip2region" and, once bound, rejects an unsupported lookup type. A nested
 * Offline object holds that type and a database path. Validation runs only when an offline section
 * is present, so omitting it entirely passes the check.
 */
package cn.velnonia.common.ip2region.config.properties;

import cn.velnonia.common.ip2region.constants.IpOfflineType;

import java.util.Objects;

import javax.annotation.PostConstruct;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ip2region")
public class CommonsIpProperties {

    private Offline offline;

    @PostConstruct
    public void check() {
        // A null offline means no "ip2region.offline.*" keys were set, and nothing is validated.
        if (Objects.nonNull(this.offline)) {
            final String type = this.offline.getType();
            // Comparison is exact and case-sensitive, so "GeoIP2" fails. A null type matches
            // neither constant, so it throws too.
            if (!IpOfflineType.GEOIP2.equals(type) && !IpOfflineType.IP2REGION.equals(type)) {
                // Throwing here aborts bean creation and so stops the application context from
                // starting.
                throw new RuntimeException("property [ ip2region.type ] value is not exist, only support [ geoip2|ip2region ]");
            }
        }
    }

    public Offline getOffline() {
        return offline;
    }

    public void setOffline(Offline offline) {
        this.offline = offline;
    }

    public static class Offline {

        /**
         * When the section exists but omits the type, "geoip2" is used and passes check().
         */
        private String type = IpOfflineType.GEOIP2;

        private String databasePath;

        public String getType() {
            return type;
        }

        public String getDatabasePath() {
            return databasePath;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDatabasePath(String databasePath) {
            this.databasePath = databasePath;
        }

    }

}
