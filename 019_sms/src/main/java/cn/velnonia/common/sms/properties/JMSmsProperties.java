/*
 * Binds settings under the sms.ju-mei prefix: an enable flag, an AppCode and the send URL,
 * defaulting to disabled and the market endpoint.
 */
package cn.velnonia.common.sms.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("sms.ju-mei")
public class JMSmsProperties {

    /**
     * Bound from sms.ju-mei.enable, the same key the JM auto-configuration's condition reads, so
     * when the key is absent both stay off.
     */
    private boolean enable = false;

    /**
     * AppCode（在APP应用--应用管理获取）
     */
    private String appCode;

    /**
     * The send API of JM SMS
     */
    private String url = "https://jmsms.market.alicloudapi.com/sms/send";

    public boolean isEnable() {
        return enable;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
