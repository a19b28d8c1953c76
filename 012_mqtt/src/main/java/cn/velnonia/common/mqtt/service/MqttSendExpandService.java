package cn.velnonia.common.mqtt.service;

import cn.velnonia.common.mq.api.BaseMqMessage;
import cn.velnonia.common.mq.api.enums.QosEnum;

/**
 * mqtt发送消息扩展接口
 *
 */
public interface MqttSendExpandService {

    /**
     * 发送消息
     * @param topic 发送主题
     * @param qos Qos
     * @param message 消息内容
     * @throws Exception 异常
     */
    <T extends BaseMqMessage> void send(String topic, QosEnum qos, T message) throws Exception;

}
