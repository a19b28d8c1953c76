package cn.velnonia.common.rabbitmq.repeatconsume;

/**
 * 消息重复消费处理类
 *
 */
public interface MqRepeatConsumeService {

    /**
     * 判断消息是否已经消费
     *
     * @param msgId 消息id
     * @return 是否已经消费 true:是 false：否
     */
    boolean isConsumed(String msgId);

    /**
     * 标记消息已消费
     *
     * @param msgId 消息id
     */
    void markConsumed(String msgId);
}
