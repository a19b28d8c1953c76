/*
 * Stand-in for java-testdata-generator's ChineseAddressGenerator, which no registry serves:
 * random Chinese addresses composed from small lists of its own.
 */
package cn.binarywang.tools.generator;

import java.util.concurrent.ThreadLocalRandom;

public class ChineseAddressGenerator {

    private static final ChineseAddressGenerator INSTANCE = new ChineseAddressGenerator();

    private static final String[] CITIES = {"浙江省杭州市西湖区", "江苏省南京市玄武区", "广东省广州市天河区",
            "四川省成都市武侯区", "湖北省武汉市洪山区", "北京市海淀区"};
    private static final String[] ROADS = {"文三路", "中山路", "人民路", "解放路", "建设路", "学院路"};

    public static ChineseAddressGenerator getInstance() {
        return INSTANCE;
    }

    public String generate() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return CITIES[random.nextInt(CITIES.length)] + ROADS[random.nextInt(ROADS.length)]
                + random.nextInt(1, 1000) + "号" + random.nextInt(1, 30) + "栋" + random.nextInt(101, 2500) + "室";
    }
}
