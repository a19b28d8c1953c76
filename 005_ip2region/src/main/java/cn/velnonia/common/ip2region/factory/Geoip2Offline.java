/*
 * Creates a Geoip2Handler for one IP per call over the shared DatabaseReader, either from a given
 * address or from the client address of an HTTP request. Its condition matches Geoip2Config's, so
 * the reader bean is present whenever this component is.
 */
package cn.velnonia.common.ip2region.factory;

import cn.velnonia.common.ip2region.handler.Geoip2Handler;
import cn.velnonia.common.ip2region.handler.Ip2RegionOfflineHandler;
import cn.hutool.extra.servlet.ServletUtil;

import com.maxmind.geoip2.DatabaseReader;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Handlers over the GeoIP2 database, when ip2region.offline.type is geoip2 (the default).
 */
@Component
@ConditionalOnProperty(prefix = "ip2region.offline", name = "type", havingValue = "geoip2", matchIfMissing = true)
public class Geoip2Offline implements Ip2RegionOfflineFactory {

    @Resource
    private DatabaseReader databaseReader;

    @Override
    public Ip2RegionOfflineHandler create(HttpServletRequest request) {
        // The request form only extracts the client IP with Hutool's ServletUtil and then hands it
        // to the string form.
        return create(ServletUtil.getClientIP(request));
    }

    @Override
    public Ip2RegionOfflineHandler create(String ip) {
        return new Geoip2Handler(ip, databaseReader);
    }
}
