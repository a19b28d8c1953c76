/*
 * Static helpers that produce random mock values; the ID card, birthday, name and phone values
 * come from generator modules.
 */
package cn.velnonia.common.mock.data.model;

import cn.velnonia.common.mock.data.generator.module.IDCardNumberGenerator;
import cn.velnonia.common.mock.data.generator.module.NameGenerator;
import cn.velnonia.common.mock.data.generator.module.PhoneGenerator;
import cn.hutool.core.util.RandomUtil;

import java.util.Arrays;
import java.util.List;

public class MockData {

    /**
     * Cycles through the list by index modulo size, so num 7 over three items yields index 1; a
     * negative num or an empty list returns a random int instead.
     */
    public static Object random(int num, List<String> sourceDataList) {
        if (num < 0 || sourceDataList.isEmpty()) {
            return RandomUtil.randomInt(1, 20);
        }
        return sourceDataList.get(num % sourceDataList.size());
    }
    public static String idCard() {
        return IDCardNumberGenerator.idCard();
    }
    public static String birthday() {
        return IDCardNumberGenerator.randomBirthday();
    }
    public static String cname() {
        return NameGenerator.getChineseName();
    }
    public static String phone() {
        return PhoneGenerator.createMobile();
    }

    public static String gender(){
        // Draws an index below 3, so each label has equal odds.
        List<String> gen = Arrays.asList("男", "女", "未知");
        return gen.get(RandomUtil.randomInt(gen.size()));
    }
}
