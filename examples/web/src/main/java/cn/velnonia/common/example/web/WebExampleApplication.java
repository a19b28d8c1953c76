/*
 * A servlet web example with four endpoints that return Resp. /lock sleeps while under a
 * DistributedLock on the fixed key example-lock. /sign/hello is marked with ApiSignature, and
 * signature handling is switched on by EnableServletSignature. GET and POST /echo return the text
 * parameter or the JSON body unchanged.
 */
package cn.velnonia.common.example.web;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.lock.annotation.DistributedLock;
import cn.velnonia.common.security.signature.servlet.annotations.ApiSignature;
import cn.velnonia.common.security.signature.servlet.annotations.EnableServletSignature;

import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example: a locked endpoint, a signed one and an echo that the XSS filter cleans.
 */
@SpringBootApplication
@EnableServletSignature
@RestController
public class WebExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(WebExampleApplication.class, args);
    }

    /**
     * The key is fixed, so all callers share one lock. lockFailCode and lockFailMessage give the
     * 409 and the text for a call that does not get the lock.
     */
    @DistributedLock(lockKey = "example-lock", lockFailCode = 409, lockFailMessage = "busy, try again later")
    @GetMapping("/lock")
    public Resp<String> lock(@RequestParam(defaultValue = "3000") long ms) throws InterruptedException {
        // The lock is held for the whole sleep: 3000 ms by default, or whatever ms the query
        // gives.
        Thread.sleep(ms);
        return Resp.ok("done");
    }

    @ApiSignature
    @GetMapping("/sign/hello")
    public Resp<String> hello(@RequestParam String name) {
        return Resp.ok("hello " + name);
    }

    @GetMapping("/echo")
    public Resp<String> echo(@RequestParam String text) {
        return Resp.ok(text);
    }

    @PostMapping("/echo")
    public Resp<Object> echoBody(@RequestBody Map<String, Object> body) {
        return Resp.ok(body);
    }
}
