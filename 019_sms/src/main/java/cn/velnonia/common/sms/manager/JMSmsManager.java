package cn.velnonia.common.sms.manager;

import cn.velnonia.common.sms.manager.entity.SmsBaseReq;
import cn.velnonia.common.sms.properties.JMSmsProperties;
import cn.velnonia.common.tool.core.exception.BizException;

import com.alibaba.fastjson2.JSON;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Sends SMS through the JM (聚美) SMS API: a form post of mobile, templateId and value (the
 * template parameters as JSON), authorised by "APPCODE &lt;appCode&gt;"; it answers
 * {"code": 200, "msg": ..., "data": {"taskId": ...}} on success.
 */
public class JMSmsManager {

    private static final int SUCCESS = 200;

    private final JMSmsProperties jmSmsProperties;
    private final RestTemplate restTemplate;

    public JMSmsManager(JMSmsProperties jmSmsProperties, RestTemplate restTemplate) {
        this.jmSmsProperties = jmSmsProperties;
        this.restTemplate = restTemplate;
    }

    /**
     * Checks the request, sends it, and answers the API's response; one whose code is not 200 is
     * an error.
     */
    public Map<String, Object> send(SmsBaseReq req) {
        req.check();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The header value is "APPCODE " then the code, e.g. "APPCODE code".
        headers.set(HttpHeaders.AUTHORIZATION, "APPCODE " + jmSmsProperties.getAppCode());
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Passed as is, e.g. "13000000000,13100000000" for two numbers.
        form.add("mobile", req.getPhoneNumbers());
        form.add("templateId", req.getTemplateCode());
        form.add("value", JSON.toJSONString(req.getTemplateParam()));
        Map<String, Object> response = restTemplate.postForObject(jmSmsProperties.getUrl(), new HttpEntity<>(form, headers), Map.class);
        // A null body counts as a failure rather than a NullPointerException.
        Object code = response == null ? null : response.get("code");
        // The code must be a JSON number equal to 200. A string "200" is refused.
        if (!(code instanceof Number) || ((Number) code).intValue() != SUCCESS) {
            throw new BizException("jm sms send fail: {}", response);
        }
        return response;
    }
}
