package cn.velnonia.common.mqtt.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The MQTT settings, under mqtt.
 */
@ConfigurationProperties(prefix = "mqtt")
public class MqttProperties {

    /**
     * The broker, e.g. tcp://127.0.0.1:1883
     */
    private String url = "tcp://127.0.0.1:1883";
    /**
     * The start of the client ids; each client adds its own suffix.
     */
    private String clientId = "common-mqtt";
    /**
     * Optional. The connect options carry no username when it is unset, and password is applied
     * only when it is set.
     */
    private String username;
    private String password;
    /**
     * The topic of a message sent without one.
     */
    private String defaultTopic = "default";
    /**
     * The QoS of a message sent without one, and of the subscriptions.
     */
    private int defaultQos = 1;
    /**
     * The topics whose messages the IMqttListener beans receive.
     */
    private List<String> topics = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    /**
     * Suffixed with _outbound, _inbound and _expand, so up to three clients connect under this
     * prefix. The prefix must differ between running instances.
     */
    public String getClientId() {
        return clientId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDefaultTopic() {
        return defaultTopic;
    }

    /**
     * Used both for outbound messages without a QoS and for the inbound subscriptions; only 0, 1
     * and 2 are valid.
     */
    public int getDefaultQos() {
        return defaultQos;
    }

    /**
     * Empty by default, which keeps the inbound adapter stopped. Binding mqtt.topics as a comma
     * list fills it.
     */
    public List<String> getTopics() {
        return topics;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDefaultTopic(String defaultTopic) {
        this.defaultTopic = defaultTopic;
    }

    public void setDefaultQos(int defaultQos) {
        this.defaultQos = defaultQos;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
