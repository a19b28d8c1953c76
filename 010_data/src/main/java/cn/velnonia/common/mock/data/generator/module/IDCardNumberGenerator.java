package cn.velnonia.common.mock.data.generator.module;

import cn.hutool.core.util.RandomUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * 身份证号码: 18 characters by GB 11643, the area code, the birthday, a sequence and the check digit.
 */
public class IDCardNumberGenerator {

    /**
     * Real area codes: 北京东城, 上海黄浦, 杭州西湖, 南京玄武, 广州天河, 成都武侯, 武汉洪山, 西安雁塔.
     */
    private static final String[] AREA_CODES = {"110101", "310101", "330106", "320102", "440106", "510107", "420111", "610113"};
    /**
     * One weight for each of the first 17 digits. The weighted sum modulo 11 indexes CHECK_CODES,
     * so remainder 0 gives '1' and remainder 2 gives 'X'.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static String idCard() {
        // 6 area digits + 8 birthday digits + 3 sequence digits = 17.
        String first17 = RandomUtil.randomEle(AREA_CODES) + randomBirthday() + RandomUtil.randomNumbers(3);
        return first17 + checkCode(first17);
    }

    /**
     * The check digit of the first 17 digits: their weighted sum modulo 11 picks it.
     */
    public static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }

    /**
     * A birthday from 1950 to 2005 as yyyyMMdd.
     */
    public static String randomBirthday() {
        // 365 * 55 = 20075 days, with the bound excluded. Leap days make 2004-12-17 the latest
        // possible date.
        LocalDate day = LocalDate.of(1950, 1, 1).plusDays(RandomUtil.randomInt(365 * 55));
        return day.format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
