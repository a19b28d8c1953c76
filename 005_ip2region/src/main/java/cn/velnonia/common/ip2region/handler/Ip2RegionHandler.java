/*
 * Resolves a single IP to country, province and city from ip2region records. Each single-field
 * getter runs its own lookup, while getAddress does one lookup and reads all three parts from it.
 */
package cn.velnonia.common.ip2region.handler;

import cn.velnonia.common.ip2region.model.AddressInfo;

import org.apache.commons.lang3.StringUtils;
import org.lionsoul.ip2region.DbSearcher;

/**
 * Reads ip2region's records, "country|region|province|city|ISP" (e.g. "中国|0|浙江省|杭州市|阿里云");
 * a part of "0" is unknown and yields null.
 */
public class Ip2RegionHandler implements Ip2RegionOfflineHandler {

    /**
     * Field positions in the split record; index 1, the region, and index 4, the ISP, are not
     * read.
     */
    private static final int COUNTRY = 0;
    private static final int PROVINCE = 2;
    private static final int CITY = 3;

    private final String ip;

    private final DbSearcher dbSearcher;

    public Ip2RegionHandler(String ip, DbSearcher dbSearcher) {
        this.ip = ip;
        this.dbSearcher = dbSearcher;
    }

    private String part(String[] parts, int index) {
        // The bounds check makes a short record, or the empty array from a blank IP, yield null
        // instead of throwing.
        return index < parts.length && !"0".equals(parts[index]) ? parts[index] : null;
    }

    private String[] parts() throws Exception {
        // A null or empty IP skips the search and gives no parts.
        if (StringUtils.isEmpty(ip)) {
            return new String[0];
        }
        // The pipe is escaped because split takes a regular expression, and an unescaped | would
        // split between every character; "中国|0|浙江省|杭州市|阿里云" yields five parts.
        return dbSearcher.memorySearch(ip).getRegion().split("\\|");
    }

    @Override
    public String getCountry() throws Exception {
        return part(parts(), COUNTRY);
    }

    @Override
    public String getProvince() throws Exception {
        return part(parts(), PROVINCE);
    }

    @Override
    public String getCity() throws Exception {
        return part(parts(), CITY);
    }

    @Override
    public AddressInfo getAddress() throws Exception {
        String[] parts = parts();
        return AddressInfo.builder().country(part(parts, COUNTRY)).province(part(parts, PROVINCE))
                .city(part(parts, CITY)).build();
    }
}
