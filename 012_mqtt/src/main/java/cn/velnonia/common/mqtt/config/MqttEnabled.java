/*
 * Sets a static flag once Spring creates this component, showing whether MQTT was loaded.
 */
package cn.velnonia.common.mqtt.config;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * 用来判断是否启用
 *
 */
@Component
public class MqttEnabled {

    /**
     * Stays false until init runs.
     */
    public static boolean enabled = false;

    @PostConstruct
    public void init() {
        enabled = true;
    }

}
