/*
 * A WebFlux application whose single GET /echo handler returns the text query parameter unchanged,
 * so any difference in the response comes from filtering applied before the handler.
 */
package cn.velnonia.common.example.reactive;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

/**
 * Example: a WebFlux echo whose query parameter GatewayXssFilter cleans.
 */
@SpringBootApplication
@RestController
public class ReactiveExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ReactiveExampleApplication.class, args);
    }

    @GetMapping("/echo")
    public Mono<String> echo(@RequestParam String text) {
        return Mono.just(text);
    }
}
