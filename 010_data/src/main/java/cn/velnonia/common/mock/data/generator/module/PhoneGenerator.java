/*
 * Builds a random 11-digit mobile number: one of the 25 three-digit prefixes below, chosen at
 * random, followed by eight random digits.
 */
package cn.velnonia.common.mock.data.generator.module;

import cn.hutool.core.util.RandomUtil;

/**
 * 手机号: a real mobile prefix and eight digits.
 */
public class PhoneGenerator {

    private static final String[] PREFIXES = {"134", "135", "136", "137", "138", "139", "150", "151", "152", "157",
            "158", "159", "130", "131", "132", "155", "156", "133", "153", "180", "181", "186", "187", "188", "189"};

    public static String createMobile() {
        return RandomUtil.randomEle(PREFIXES) + RandomUtil.randomNumbers(8);
    }
}
