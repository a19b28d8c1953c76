/*
 * Holds a resolved location as three optional strings, filled by the handlers through the builder
 * and joined into one string by defaultFormat.
 */
package cn.velnonia.common.ip2region.model;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * 地址信息: country, province and city; an unknown part is null.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AddressInfo {

    private String country;
    private String province;
    private String city;

    /**
     * The non-empty parts in the order country, province, city, e.g. "中国浙江杭州".
     */
    public String defaultFormat() {
        // Null and empty parts are skipped without separators, e.g. country 中国, province null and
        // city 杭州市 give 中国杭州市; with all three missing the result is an empty string.
        return Stream.of(country, province, city).filter(StringUtils::isNotEmpty)
                .collect(Collectors.joining());
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
