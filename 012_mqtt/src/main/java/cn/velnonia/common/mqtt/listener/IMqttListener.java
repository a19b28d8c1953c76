/*
 * A contract for handling each received message, given its topic and text payload.
 */
package cn.velnonia.common.mqtt.listener;

/**
 * mqtt接收消息监听接口
 *
 */
public interface IMqttListener {

    void onMessage(String topic, String message);

}
