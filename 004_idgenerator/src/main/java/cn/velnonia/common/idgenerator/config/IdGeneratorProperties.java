package cn.velnonia.common.idgenerator.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binds id-generator.*; the worker id is used unless the application has an IdGeneratorHandler.
 */
@ConfigurationProperties(prefix = "id-generator")
public class IdGeneratorProperties {

    /**
     * 机器码, 0 to 63 with the default bit lengths
     */
    private short workerId = 1;

    public short getWorkerId() {
        return workerId;
    }

    /**
     * Defaults to 1 when id-generator.worker-id is unset; ignored when a handler bean exists.
     */
    public void setWorkerId(short workerId) {
        this.workerId = workerId;
    }
}
