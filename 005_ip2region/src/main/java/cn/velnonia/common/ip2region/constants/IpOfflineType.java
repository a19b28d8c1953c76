/*
 * String values accepted for the offline type, matched case-sensitively by CommonsIpProperties.
 */
package cn.velnonia.common.ip2region.constants;

public class IpOfflineType {

    public static final String GEOIP2 = "geoip2";

    public static final String IP2REGION = "ip2region";

}
