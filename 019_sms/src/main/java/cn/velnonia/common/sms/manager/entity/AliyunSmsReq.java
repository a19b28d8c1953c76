/*
 * Request parameters for an Aliyun SMS send, built with a Lombok builder, adding a signature name
 * and optional extension fields to the base request.
 */
package cn.velnonia.common.sms.manager.entity;

import cn.velnonia.common.tool.core.exception.Assert;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class AliyunSmsReq extends SmsBaseReq{
    /**
     * 短信签名名称
     */
    protected String signName;

    /**
     * (选填) 外部流水扩展字段
     */
    private String outId;

    /**
     * (选填) 上行短信扩展码，扩展码字段控制在 7 位或以下，无特殊需求用户请忽略此字段
     */
    private String smsUpExtendCode;

    @Override
    public void check() {
        // Base-class checks run first, then an empty signName is rejected.
        super.check();
        Assert.notEmpty(signName, "signName is null");
    }
}
