package cn.velnonia.common.data.mate.fieldsensitive;

import cn.hutool.core.util.DesensitizedUtil;

/**
 * 脱敏工具: one masking method per strategy, handed on to hutool's DesensitizedUtil.
 */
public class SensitiveDataUtils {

  /**
   * Every character masked, e.g. "abc" gives "***".
   */
  public static String all(String value) {
    return DesensitizedUtil.password(value);
  }

  /**
   * The first character and the last two kept, e.g. "510104199001011234" gives
   * "5***************34".
   */
  public static String idCard(String value) {
    return DesensitizedUtil.idCardNum(value, 1, 2);
  }

  /**
   * The first three digits and the last four kept, e.g. "13000000000" gives "130****0000".
   */
  public static String mobilePhone(String value) {
    // For an 11-digit number this leaves four stars in the middle.
    return DesensitizedUtil.mobilePhone(value);
  }

  /**
   * The first character of the name and the domain kept, e.g. "abc@163.com" gives "a**@163.com".
   */
  public static String email(String value) {
    return DesensitizedUtil.email(value);
  }

  /**
   * The last sensitiveSize characters masked.
   */
  public static String address(String value, int sensitiveSize) {
    // The count runs from the end, e.g. "北京市海淀区" with sensitiveSize 2 gives "北京市海**".
    return DesensitizedUtil.address(value, sensitiveSize);
  }
}
