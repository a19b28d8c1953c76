/*
 * Stand-in for the JM (聚美) SMS API, which can't be had here: a small HTTP server answering the
 * send request (POST /sms/send with mobile, templateId and value). It refuses a request without
 * an "APPCODE" authorisation (HTTP 401) or without mobile or templateId (HTTP 400), answers a
 * phone number that is not 11 digits from 1 with code 400, and prints and accepts the rest
 * (code 200) with task ids of its own making. Run: java cn.velnonia.stubs.sms.JMSmsStub <port>
 */
package cn.velnonia.stubs.sms;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;

public class JMSmsStub {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sms/send", exchange -> {
            Map<String, String> params = StubHttp.params(exchange);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("APPCODE ") || StubHttp.isBlank(authorization.substring(8))) {
                StubHttp.answer(exchange, 401, "{\"code\":401,\"msg\":\"Invalid AppCode\"}");
            } else if (StubHttp.isBlank(params.get("mobile")) || StubHttp.isBlank(params.get("templateId"))) {
                StubHttp.answer(exchange, 400, "{\"code\":400,\"msg\":\"mobile and templateId are mandatory\"}");
            } else if (!params.get("mobile").matches("1\\d{10}")) {
                StubHttp.answer(exchange, 200, "{\"code\":400,\"msg\":\"invalid mobile number\"}");
            } else {
                String taskId = UUID.randomUUID().toString().replace("-", "");
                System.out.println("JM SMS accepted: to " + params.get("mobile") + ", template " + params.get("templateId")
                        + ", value " + params.get("value") + ", taskId " + taskId);
                StubHttp.answer(exchange, 200, "{\"code\":200,\"msg\":\"成功\",\"data\":{\"taskId\":\"" + taskId + "\"}}");
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("JM SMS stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
