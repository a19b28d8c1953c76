/*
 * Spring Boot auto-configuration that imports Geoip2Config, Geoip2Offline and Ip2RegionOffline as
 * configuration classes and binds CommonsIpProperties from the "ip2region" prefix. Its only
 * behaviour of its own is logging its class name once its bean is constructed.
 */
package cn.velnonia.common.ip2region;

import cn.velnonia.common.ip2region.config.Geoip2Config;
import cn.velnonia.common.ip2region.config.properties.CommonsIpProperties;
import cn.velnonia.common.ip2region.factory.Geoip2Offline;
import cn.velnonia.common.ip2region.factory.Ip2RegionOffline;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@AutoConfiguration
@Import({Geoip2Config.class, Geoip2Offline.class, Ip2RegionOffline.class})
@EnableConfigurationProperties(CommonsIpProperties.class)
public class CommonIp2regionAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(CommonIp2regionAutoConfiguration.class);

    @PostConstruct
    public void init() {
        // getClass() gives the runtime class, which can be a Spring-generated subclass rather than
        // this class itself.
        log.info("init {}", getClass().getName());
    }

}
