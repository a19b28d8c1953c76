/*
 * Stand-in for java-testdata-generator's ChineseIDCardNumberGenerator, which no registry serves:
 * random issuing authorities of ID cards composed from small lists of its own.
 */
package cn.binarywang.tools.generator;

import java.util.concurrent.ThreadLocalRandom;

public class ChineseIDCardNumberGenerator {

    private static final String[] CITIES = {"杭州市", "南京市", "广州市", "成都市", "武汉市", "西安市"};
    private static final String[] DISTRICTS = {"西湖", "鼓楼", "天河", "武侯", "洪山", "雁塔"};

    /**
     * The authority that issued an ID card, e.g. "杭州市公安局西湖分局".
     */
    public static String generateIssueOrg() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return CITIES[random.nextInt(CITIES.length)] + "公安局" + DISTRICTS[random.nextInt(DISTRICTS.length)] + "分局";
    }
}
