package cn.velnonia.common.mqtt.service;

import org.springframework.integration.annotation.MessagingGateway;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.stereotype.Component;

/**
 * mqtt 发送消息
 * sendToMqtt(String payload)
 * sendToMqtt(String topic, String payload)
 * sendToMqtt(String topic, int qos, String payload)
 *
 */
@Component
@MessagingGateway(defaultRequestChannel="mqttOutboundChannel")
public interface MqttSendService {

    /**
     * Sends to mqttOutboundChannel with no mqtt_topic or mqtt_qos header, so the outbound
     * handler's defaults apply.
     */
    void sendToMqtt(String data);

    /**
     * 根据配置的默认qos发送
     */
    void sendToMqtt(@Header("mqtt_topic") String topic, String data);

    /**
     * The qos value is passed as the mqtt_qos header and overrides the default; MQTT accepts only
     * 0, 1 or 2.
     */
    void sendToMqtt(@Header("mqtt_topic")String topic, @Header("mqtt_qos")int qos, String payload);

}
