package cn.velnonia.common.rabbitmq.callback;

/**
 * mq消息发送失败达到最大重试次数处理器
 *
 */
public interface MqSendFailHandler {

    /**
     * 消息超出重试次数
     *
     * @param message 消息
     */
    void reachMaxRetryCount(RabbitSendFailMqMessage message);

}
