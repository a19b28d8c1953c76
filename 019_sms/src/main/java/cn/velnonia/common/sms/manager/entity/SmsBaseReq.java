package cn.velnonia.common.sms.manager.entity;

import cn.velnonia.common.tool.core.exception.Assert;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * What every SMS request holds: the phone numbers, the template and its parameters.
 */
@Getter
@Setter
public class SmsBaseReq {
    /**
     * 手机号, several joined by ","
     */
    protected String phoneNumbers;
    /**
     * 短信模板
     */
    protected String templateCode;
    /**
     * 模板参数, e.g. {"code": "1234"}
     */
    protected Map<String, String> templateParam;

    /**
     * Empty strings fail just as null does. An empty templateParam map passes, and only null
     * fails.
     */
    public void check() {
        Assert.notEmpty(phoneNumbers, "phoneNumbers is null");
        Assert.notEmpty(templateCode, "templateCode is null");
        Assert.notNull(templateParam, "templateParam is null");
    }
}
