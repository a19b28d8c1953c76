/*
 * Holds the credentials and connection settings that AliyunSmsManager reads once, in its
 * constructor. Defaults are region cn-hangzhou, the public dysmsapi host and HTTPS.
 */
package cn.velnonia.common.sms.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Binds keys under sms.aliyun.
 */
@ConfigurationProperties("sms.aliyun")
public class AliyunSmsProperties {

    /**
     * There is no default, so this stays null unless configured.
     */
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * The region and both keys are passed to DefaultProfile.getProfile when the client is built.
     */
    private String regionId = "cn-hangzhou";
    /**
     * The host of the SMS API, e.g. 127.0.0.1:18081 for a service on this machine
     */
    private String endpoint = "dysmsapi.aliyuncs.com";
    /**
     * HTTPS or HTTP
     */
    private String protocol = "HTTPS";

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * This is a host with an optional port and no scheme, since the scheme comes from the
     * protocol.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * The value must be a ProtocolType name, because the manager passes it to valueOf.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
