/*
 * Answers the handler queries for one fixed IP by looking it up in a GeoIP2 city database through
 * the given DatabaseReader. Each name comes from the result's localized names map under "zh-CN". A
 * null or empty ip makes the methods return "", null or an empty AddressInfo without touching the
 * reader. Every getter resolves the address and queries the database on its own; nothing is cached
 * between calls.
 */
package cn.velnonia.common.ip2region.handler;

import cn.velnonia.common.ip2region.model.AddressInfo;

import com.maxmind.geoip2.DatabaseReader;

import java.net.InetAddress;

import org.apache.commons.lang3.StringUtils;

public class Geoip2Handler implements Ip2RegionOfflineHandler {

    private final String ip;

    private final DatabaseReader reader;

    public Geoip2Handler(String ip, DatabaseReader reader) {
        this.ip = ip;
        this.reader = reader;
    }

    @Override
    public String getCountry() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            // If the record has no "zh-CN" name, the map lookup returns null rather than "".
            return reader.city(InetAddress.getByName(ip)).getCountry().getNames().get("zh-CN");
        }
        return "";
    }

    @Override
    public String getProvince() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            // Only the most specific subdivision is used, so a country with several subdivision
            // levels yields the deepest one.
            return reader.city(InetAddress.getByName(ip)).getMostSpecificSubdivision().getNames().get("zh-CN");
        }
        return "";
    }

    @Override
    public String getCity() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            return reader.city(InetAddress.getByName(ip)).getCity().getNames().get("zh-CN");
        }
        return "";
    }

    @Override
    public AddressInfo getAddress() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            // InetAddress.getByName accepts a host name too, which triggers a DNS lookup; a
            // literal IP is parsed without one.
            InetAddress inetAddress = InetAddress.getByName(ip);
            // reader.city is called three times for the same address, one lookup for each field.
            String country = reader.city(inetAddress).getCountry().getNames().get("zh-CN");
            String province = reader.city(inetAddress).getMostSpecificSubdivision().getNames().get("zh-CN");
            String city = reader.city(inetAddress).getCity().getNames().get("zh-CN");
            return AddressInfo.builder().city(city).province(province).country(country).build();
        }
        // An empty AddressInfo, not null, is returned when there is no ip, so callers can read its
        // fields without a null check.
        return new AddressInfo();
    }

    @Override
    public Double getLongitude() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            // Returns a boxed Double, which can be null when the record carries no location.
            return reader.city(InetAddress.getByName(ip)).getLocation().getLongitude();
        }
        return null;
    }

    @Override
    public Double getLatitude() throws Exception {
        if (!StringUtils.isEmpty(ip)) {
            return reader.city(InetAddress.getByName(ip)).getLocation().getLatitude();
        }
        return null;
    }

}
