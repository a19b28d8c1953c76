/*
 * Creates Ip2RegionHandler instances over a single DbSearcher opened at startup from the
 * configured database path. Each create call yields a new handler bound to one IP, while every
 * handler shares the same searcher.
 */
package cn.velnonia.common.ip2region.factory;

import cn.velnonia.common.ip2region.config.properties.CommonsIpProperties;
import cn.velnonia.common.ip2region.handler.Ip2RegionHandler;
import cn.velnonia.common.ip2region.handler.Ip2RegionOfflineHandler;
import cn.hutool.extra.servlet.ServletUtil;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.lionsoul.ip2region.DbConfig;
import org.lionsoul.ip2region.DbSearcher;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Handlers over the ip2region database file, when ip2region.offline.type is ip2region.
 */
@Component
@ConditionalOnProperty(prefix = "ip2region.offline", name = "type", havingValue = "ip2region")
public class Ip2RegionOffline implements Ip2RegionOfflineFactory {

    @Resource
    private CommonsIpProperties commonsIpProperties;

    /**
     * Set once in init and only read afterwards; Spring runs init before the bean is handed out,
     * so create always sees a searcher.
     */
    private DbSearcher dbSearcher;

    @PostConstruct
    public void init() throws Exception {
        // Any exception while opening the database file propagates and stops context startup.
        dbSearcher = new DbSearcher(new DbConfig(), commonsIpProperties.getOffline().getDatabasePath());
    }

    @Override
    public Ip2RegionOfflineHandler create(HttpServletRequest request) {
        // Extracts the client IP the same way as the GeoIP2 factory, then hands it to the string
        // form.
        return create(ServletUtil.getClientIP(request));
    }

    @Override
    public Ip2RegionOfflineHandler create(String ip) {
        return new Ip2RegionHandler(ip, dbSearcher);
    }
}
