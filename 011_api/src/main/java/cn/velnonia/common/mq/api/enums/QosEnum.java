package cn.velnonia.common.mq.api.enums;

/**
 * MQTT's quality of service levels.
 */
public enum QosEnum {
    /**
     * 最多一次
     */
    AT_MOST_ONCE(0),
    /**
     * 至少一次
     */
    AT_LEAST_ONCE(1),
    /**
     * 恰好一次
     */
    EXACTLY_ONCE(2);

    /**
     * The MQTT level number passed to MqttMessage.setQos; only 0, 1 and 2 exist.
     */
    private final int value;

    QosEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
