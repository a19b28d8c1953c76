/*
 * Sends BaseMqMessage objects as UTF-8 JSON at a topic and QoS the caller picks. It goes through a
 * third Paho client, created lazily from the shared factory and its connection options, and each
 * send blocks on its delivery token.
 */
package cn.velnonia.common.mqtt.service.impl;

import cn.velnonia.common.mq.api.BaseMqMessage;
import cn.velnonia.common.mq.api.enums.QosEnum;
import cn.velnonia.common.mqtt.MqttHelper;
import cn.velnonia.common.mqtt.config.MqttProperties;
import cn.velnonia.common.mqtt.service.MqttSendExpandService;

import com.alibaba.fastjson2.JSON;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.springframework.integration.mqtt.core.MqttPahoClientFactory;

/**
 * Publishes messages as JSON with a client of its own, connected on the first send, and waits
 * for their delivery.
 */
public class MqttSendExpandServiceImpl implements MqttSendExpandService {

    private final MqttPahoClientFactory mqttClientFactory;
    private final MqttProperties mqttProperties;
    /**
     * Set once under the lock in client() and reused by every later send.
     */
    private IMqttAsyncClient client;

    public MqttSendExpandServiceImpl(MqttPahoClientFactory mqttClientFactory, MqttProperties mqttProperties) {
        this.mqttClientFactory = mqttClientFactory;
        this.mqttProperties = mqttProperties;
    }

    @Override
    public <T extends BaseMqMessage> void send(String topic, QosEnum qos, T message) throws Exception {
        // fastjson2 serializes through the getters, so a subclass whose getText() returns "hi"
        // goes out as {"text":"hi"}.
        MqttMessage mqttMessage = new MqttMessage(JSON.toJSONString(message).getBytes(StandardCharsets.UTF_8));
        mqttMessage.setQos(qos.getValue());
        MqttHelper.toMqttDeliveryToken(client().publish(topic, mqttMessage)).waitForCompletion();
    }

    /**
     * Synchronized so that concurrent first sends create and connect a single client. The connect
     * is awaited, so the first publish never runs before the connection is up.
     */
    private synchronized IMqttAsyncClient client() throws MqttException {
        if (client == null) {
            client = mqttClientFactory.getAsyncClientInstance(mqttProperties.getUrl(), mqttProperties.getClientId() + "_expand");
            client.connect(mqttClientFactory.getConnectionOptions()).waitForCompletion();
        }
        return client;
    }
}
