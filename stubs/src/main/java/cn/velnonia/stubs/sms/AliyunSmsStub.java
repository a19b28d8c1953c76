/*
 * Stand-in for Aliyun's SMS service, which can't be had here: a small HTTP server answering the
 * SendSms action. It refuses a request without PhoneNumbers, SignName or TemplateCode (HTTP 400,
 * Code "Missing..."), answers a phone number that is not 11 digits from 1 with
 * isv.MOBILE_NUMBER_ILLEGAL, and prints and accepts the rest with ids of its own making. It does
 * not check the request's signature. Run: java cn.velnonia.stubs.sms.AliyunSmsStub <port>
 */
package cn.velnonia.stubs.sms;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;

public class AliyunSmsStub {

    private static final String[] MANDATORY = {"PhoneNumbers", "SignName", "TemplateCode"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = StubHttp.params(exchange);
            String requestId = UUID.randomUUID().toString().toUpperCase();
            if (!"SendSms".equals(params.get("Action"))) {
                StubHttp.answer(exchange, 404, "{\"Code\":\"InvalidAction.NotFound\",\"Message\":\"Specified api is not found.\",\"RequestId\":\"" + requestId + "\"}");
                return;
            }
            // Aliyun itself also refuses a request without AccessKeyId or with a wrong Signature.
            // This stub checks only these three fields.
            for (String name : MANDATORY) {
                if (StubHttp.isBlank(params.get(name))) {
                    StubHttp.answer(exchange, 400, "{\"Code\":\"Missing" + name + "\",\"Message\":\"" + name
                            + " is mandatory for this action.\",\"RequestId\":\"" + requestId + "\"}");
                    return;
                }
            }
            for (String phone : params.get("PhoneNumbers").split(",")) {
                if (!phone.matches("1\\d{10}")) {
                    StubHttp.answer(exchange, 200, "{\"Code\":\"isv.MOBILE_NUMBER_ILLEGAL\",\"Message\":\"invalid mobile number\",\"RequestId\":\"" + requestId + "\"}");
                    return;
                }
            }
            String bizId = Long.toString(System.nanoTime()) + "^0";
            System.out.println("Aliyun SMS accepted: to " + params.get("PhoneNumbers") + ", sign " + params.get("SignName")
                    + ", template " + params.get("TemplateCode") + ", params " + params.get("TemplateParam") + ", bizId " + bizId);
            StubHttp.answer(exchange, 200, "{\"Code\":\"OK\",\"Message\":\"OK\",\"BizId\":\"" + bizId + "\",\"RequestId\":\"" + requestId + "\"}");
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Aliyun SMS stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
