package cn.velnonia.common.rabbitmq.callback;

import java.util.List;

/**
 * 发送消息失败业务接口
 */
public interface MqSendFailService<T> {

    /**
     * 查询所有
     *
     * @return 列表
     */
    List<T> get();

    /**
     * 根据消息id查询
     *
     * @param msgId 消息id
     * @return message
     */
    T get(String msgId);

    /**
     * 保存
     *
     * @param failInfo 错误信息
     */
    void save(T failInfo);

    /**
     * 根据消息id修改
     *
     * @param failInfo 错误信息
     */
    void updateByMsgId(T failInfo);

    /**
     * 根据消息id删除
     *
     * @param msgId 消息id
     */
    void delete(String msgId);
}
