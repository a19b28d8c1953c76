/*
 * Builds one Aliyun ACS client from the region and credentials when constructed, and reuses it for
 * every send. Each send checks the request, then copies its fields into a SendSmsRequest aimed at
 * the configured endpoint and protocol. It posts the request and turns any answer whose code is
 * not "OK" into a BizException.
 */
package cn.velnonia.common.sms.manager;

import cn.velnonia.common.sms.manager.entity.AliyunSmsReq;
import cn.velnonia.common.sms.properties.AliyunSmsProperties;
import cn.velnonia.common.tool.core.exception.BizException;

import com.alibaba.fastjson2.JSON;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;

/**
 * Sends SMS through Aliyun's SMS service at the configured endpoint.
 */
public class AliyunSmsManager {

    /**
     * The response code that marks success; anything else, including null, counts as failure.
     */
    private static final String OK = "OK";

    private final AliyunSmsProperties aliyunSmsProperties;
    private final IAcsClient client;

    public AliyunSmsManager(AliyunSmsProperties aliyunSmsProperties) {
        this.aliyunSmsProperties = aliyunSmsProperties;
        // Credentials and region are read only here, so changing the properties later does not
        // affect this client.
        this.client = new DefaultAcsClient(DefaultProfile.getProfile(aliyunSmsProperties.getRegionId(),
                aliyunSmsProperties.getAccessKeyId(), aliyunSmsProperties.getAccessKeySecret()));
    }

    /**
     * Checks the request, sends it, and answers the service's response; one whose code is not OK
     * is an error.
     */
    public SendSmsResponse send(AliyunSmsReq req) throws ClientException {
        // The check runs before anything is built, so an invalid request never reaches the
        // service.
        req.check();
        SendSmsRequest request = new SendSmsRequest();
        request.setSysEndpoint(aliyunSmsProperties.getEndpoint());
        // valueOf needs an exact enum name such as "HTTPS" or "HTTP"; any other spelling throws
        // IllegalArgumentException.
        request.setSysProtocol(ProtocolType.valueOf(aliyunSmsProperties.getProtocol()));
        request.setPhoneNumbers(req.getPhoneNumbers());
        request.setSignName(req.getSignName());
        request.setTemplateCode(req.getTemplateCode());
        // The template map goes out as JSON text, e.g. {"code":"1234"}.
        request.setTemplateParam(JSON.toJSONString(req.getTemplateParam()));
        request.setOutId(req.getOutId());
        request.setSmsUpExtendCode(req.getSmsUpExtendCode());
        SendSmsResponse response = client.getAcsResponse(request);
        if (!OK.equals(response.getCode())) {
            // The two {} in the message take the code and the message from the response.
            throw new BizException("aliyun sms send fail, code: {}, message: {}", response.getCode(), response.getMessage());
        }
        return response;
    }
}
