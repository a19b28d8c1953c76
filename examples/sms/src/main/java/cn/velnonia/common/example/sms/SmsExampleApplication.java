/*
 * Example run: the runner sends one SMS through AliyunSmsManager and one through JMSmsManager and
 * prints each answer. A plain RestTemplate bean is declared so that one can be injected.
 */
package cn.velnonia.common.example.sms;

import cn.velnonia.common.sms.manager.AliyunSmsManager;
import cn.velnonia.common.sms.manager.JMSmsManager;
import cn.velnonia.common.sms.manager.entity.AliyunSmsReq;
import cn.velnonia.common.sms.manager.entity.SmsBaseReq;

import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;

import java.util.Map;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * Example: one SMS through each manager, to the stand-ins on this machine.
 */
@SpringBootApplication
public class SmsExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(SmsExampleApplication.class, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public CommandLineRunner send(AliyunSmsManager aliyunSmsManager, JMSmsManager jmSmsManager) {
        return args -> {
            // Only the sign name goes through the builder; the phone number, template code and
            // template parameters are set afterwards with setters.
            AliyunSmsReq aliyun = AliyunSmsReq.builder().signName("example").build();
            // The numbers used have 11 digits and start with 1.
            aliyun.setPhoneNumbers("13000000000");
            aliyun.setTemplateCode("SMS_0001");
            // The template parameters are a map of variable name to value, here a single code.
            aliyun.setTemplateParam(Map.of("code", "1234"));
            SendSmsResponse response = aliyunSmsManager.send(aliyun);
            // code, bizId and requestId are the fields of the SDK's SendSmsResponse.
            System.out.println("Aliyun answered: code " + response.getCode() + ", bizId " + response.getBizId()
                    + ", requestId " + response.getRequestId());

            SmsBaseReq jm = new SmsBaseReq();
            jm.setPhoneNumbers("13000000001");
            jm.setTemplateCode("JM_0001");
            jm.setTemplateParam(Map.of("code", "5678"));
            // The answer is printed through string concatenation, so a null result shows as
            // "null".
            System.out.println("JM answered: " + jmSmsManager.send(jm));
        };
    }
}
