package cn.velnonia.common.mybatis.mate.inter;

/**
 * @description 通用实体类标识接口
 * <p>
 * 使用该接口来识别以下类
 * <li> 数据库表实体类 </li>
 * <li> 所有可以用于数据保存的类 </li>
 * <p>
 */
public interface BaseEntityMark {
}
