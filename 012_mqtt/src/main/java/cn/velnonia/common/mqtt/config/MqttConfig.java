/*
 * Builds the Spring Integration MQTT plumbing from MqttProperties. One Paho client factory holds
 * the broker URI, credentials and connection options. The outbound handler, the inbound adapter
 * and MqttSendExpandServiceImpl share it, each opening its own client with a distinct suffix on
 * the configured client id. Outbound, a message sent on mqttOutboundChannel goes straight to the
 * MqttPahoMessageHandler. Inbound, the adapter puts each message of the subscribed topics on
 * mqttInputChannel, whose handler passes topic and payload to the IMqttListener beans.
 */
package cn.velnonia.common.mqtt.config;

import cn.velnonia.common.mqtt.listener.IMqttListener;
import cn.velnonia.common.mqtt.service.MqttSendExpandService;
import cn.velnonia.common.mqtt.service.MqttSendService;
import cn.velnonia.common.mqtt.service.impl.MqttSendExpandServiceImpl;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.annotation.ServiceActivator;
import org.springframework.integration.channel.DirectChannel;
import org.springframework.integration.mqtt.core.DefaultMqttPahoClientFactory;
import org.springframework.integration.mqtt.core.MqttPahoClientFactory;
import org.springframework.integration.mqtt.inbound.MqttPahoMessageDrivenChannelAdapter;
import org.springframework.integration.mqtt.outbound.MqttPahoMessageHandler;
import org.springframework.integration.mqtt.support.MqttHeaders;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessageHandler;

/**
 * What MQTT needs, registered by {@code @EnableMqtt}: the client factory, the outbound channel
 * and handler behind the MqttSendService gateway, MqttSendExpandService, and the inbound adapter
 * handing each message of the subscribed topics to every IMqttListener bean.
 */
@Configuration
@EnableConfigurationProperties(MqttProperties.class)
@IntegrationComponentScan(basePackageClasses = MqttSendService.class)
public class MqttConfig {

    @Bean
    public MqttPahoClientFactory mqttClientFactory(MqttProperties mqttProperties) {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setServerURIs(new String[]{mqttProperties.getUrl()});
        options.setUserName(mqttProperties.getUsername());
        // Set only when configured, since toCharArray on a null password would throw; without one
        // the options carry no password.
        if (mqttProperties.getPassword() != null) {
            options.setPassword(mqttProperties.getPassword().toCharArray());
        }
        // Lets the Paho clients reconnect by themselves after a lost connection instead of staying
        // disconnected.
        options.setAutomaticReconnect(true);
        DefaultMqttPahoClientFactory factory = new DefaultMqttPahoClientFactory();
        factory.setConnectionOptions(options);
        factory.setPersistence(new MemoryPersistence());
        return factory;
    }

    @Bean
    public MessageChannel mqttOutboundChannel() {
        // A DirectChannel runs its subscriber on the sender's thread, so failures of the outbound
        // handler reach the caller of the gateway.
        return new DirectChannel();
    }

    /**
     * Sends to the mqtt_topic and mqtt_qos headers of a message, else to the defaults.
     */
    @Bean
    @ServiceActivator(inputChannel = "mqttOutboundChannel")
    public MessageHandler mqttOutbound(MqttPahoClientFactory mqttClientFactory, MqttProperties mqttProperties) {
        // The _outbound, _inbound and _expand suffixes give the three clients different ids. An
        // MQTT broker drops an existing connection when another client connects with the same id.
        MqttPahoMessageHandler handler = new MqttPahoMessageHandler(mqttProperties.getClientId() + "_outbound", mqttClientFactory);
        handler.setDefaultTopic(mqttProperties.getDefaultTopic());
        handler.setDefaultQos(mqttProperties.getDefaultQos());
        return handler;
    }

    @Bean
    public MqttSendExpandService mqttSendExpandService(MqttPahoClientFactory mqttClientFactory, MqttProperties mqttProperties) {
        return new MqttSendExpandServiceImpl(mqttClientFactory, mqttProperties);
    }

    @Bean
    public MessageChannel mqttInputChannel() {
        return new DirectChannel();
    }

    /**
     * Subscribes to the configured topics; with none it does not start.
     */
    @Bean
    public MqttPahoMessageDrivenChannelAdapter mqttInbound(MqttPahoClientFactory mqttClientFactory, MqttProperties mqttProperties) {
        MqttPahoMessageDrivenChannelAdapter adapter = new MqttPahoMessageDrivenChannelAdapter(
                mqttProperties.getClientId() + "_inbound", mqttClientFactory, mqttProperties.getTopics().toArray(new String[0]));
        adapter.setQos(mqttProperties.getDefaultQos());
        adapter.setOutputChannel(mqttInputChannel());
        // With no topics configured the adapter stays stopped, so no inbound client connects,
        // while sending still works.
        adapter.setAutoStartup(!mqttProperties.getTopics().isEmpty());
        return adapter;
    }

    @Bean
    @ServiceActivator(inputChannel = "mqttInputChannel")
    public MessageHandler mqttInboundHandler(ObjectProvider<IMqttListener> mqttListeners) {
        return message -> {
            String topic = (String) message.getHeaders().get(MqttHeaders.RECEIVED_TOPIC);
            String payload = String.valueOf(message.getPayload());
            // Listeners run one after another in their Spring order on the delivering thread. An
            // exception from one stops the later ones, and with no listener beans the message is
            // dropped.
            mqttListeners.orderedStream().forEach(listener -> listener.onMessage(topic, payload));
        };
    }
}
