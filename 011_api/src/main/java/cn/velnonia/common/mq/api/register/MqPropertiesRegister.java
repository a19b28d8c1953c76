package cn.velnonia.common.mq.api.register;

/**
 * Imported by CommonMqApiAutoConfiguration beside MqProperties; it registers nothing of its own yet.
 */
public class MqPropertiesRegister {
}
