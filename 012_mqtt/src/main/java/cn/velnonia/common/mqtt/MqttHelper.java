/*
 * Casts an opaque send result to a Paho delivery token, failing loudly rather than returning null.
 */
package cn.velnonia.common.mqtt;

import cn.velnonia.common.tool.core.exception.BizException;
import cn.hutool.core.util.ObjectUtil;

import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;

/**
 * mqtt相关辅助类
 *
 */
public class MqttHelper {

    public static MqttDeliveryToken toMqttDeliveryToken(Object sendResult){
        if(ObjectUtil.isNotNull(sendResult)&&sendResult instanceof MqttDeliveryToken){
            return (MqttDeliveryToken) sendResult;
        }
        // Reached for null or any non-token result.
        throw new BizException("toMqttDeliveryToken fail");
    }

}
