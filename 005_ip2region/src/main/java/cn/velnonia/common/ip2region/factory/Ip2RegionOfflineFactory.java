/*
 * Contract for building a lookup handler from either a servlet request or an IP string. Both
 * defaults throw UnsupportedOperationException, so an implementation overrides whichever entry
 * points it supports.
 */
package cn.velnonia.common.ip2region.factory;

import cn.velnonia.common.ip2region.handler.Ip2RegionOfflineHandler;

import javax.servlet.http.HttpServletRequest;

public interface Ip2RegionOfflineFactory {

    default Ip2RegionOfflineHandler create(HttpServletRequest request) {
        throw new UnsupportedOperationException("请指定一个离线ip包");
    }

    default Ip2RegionOfflineHandler create(String ip) {
        throw new UnsupportedOperationException("请指定一个离线ip包");
    }

}
