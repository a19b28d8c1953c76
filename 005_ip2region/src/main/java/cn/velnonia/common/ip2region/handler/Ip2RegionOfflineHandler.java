/*
 * Lookup contract for a single IP. Country, province, city and the combined AddressInfo must be
 * implemented. Longitude and latitude are optional: unless overridden they throw, as Geoip2Handler
 * overrides them. Every method may pass on checked exceptions from the underlying lookup.
 */
package cn.velnonia.common.ip2region.handler;

import cn.velnonia.common.ip2region.model.AddressInfo;

public interface Ip2RegionOfflineHandler {

    /**
     * 获取国家
     */
    String getCountry() throws Exception;

    /**
     * 获取省
     */
    String getProvince() throws Exception;

    /**
     * 获取市
     */
    String getCity() throws Exception;

    /**
     * 获取经度
     */
    default Double getLongitude() throws Exception {
        // Callers must expect UnsupportedOperationException from implementations that lack
        // coordinates.
        throw new UnsupportedOperationException();
    }

    /**
     * 获取纬度
     */
    default Double getLatitude() throws Exception {
        throw new UnsupportedOperationException();
    }

    /**
     * 获取国家+省+市
     */
    AddressInfo getAddress() throws Exception;

}
