package cn.velnonia.common.mock.data.generator.module;

import cn.hutool.core.util.RandomUtil;

/**
 * 中文姓名: a surname and one or two given characters.
 */
public class NameGenerator {

    private static final String SURNAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗";
    private static final String GIVEN = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀英华平刚桂兰";

    public static String getChineseName() {
        // randomInt(1, 3) excludes 3, so there are one or two given characters, and they may
        // repeat.
        return RandomUtil.randomString(SURNAMES, 1) + RandomUtil.randomString(GIVEN, RandomUtil.randomInt(1, 3));
    }
}
