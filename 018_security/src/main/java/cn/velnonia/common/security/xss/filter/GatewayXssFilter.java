/*
 * For each reactive request, passes it on unchanged when it has no query parameters or its path
 * matches an excluded Ant pattern. Otherwise it rebuilds the URI with every query value run
 * through Hutool's HtmlUtil.filter, and hands a mutated exchange carrying that URI down the chain.
 * Only the query string is rewritten; headers and body pass through as they are.
 */
package cn.velnonia.common.security.xss.filter;

import cn.velnonia.common.security.xss.config.properties.SecurityXssProperties;
import cn.hutool.http.HtmlUtil;

import java.net.URI;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.stereotype.Component;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.MultiValueMap;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebFilter;
import org.springframework.web.server.WebFilterChain;
import org.springframework.web.util.UriComponentsBuilder;

import reactor.core.publisher.Mono;

/**
 * The reactive XSS filter, when security.xss.enabled: hands on requests whose query parameters
 * are cleaned of HTML and scripts, except those to an excluded URL.
 */
@Component
@ConditionalOnProperty(prefix = "security.xss", name = "enabled", havingValue = "true")
public class GatewayXssFilter implements WebFilter {

    /**
     * Shared across requests; the matcher holds no per-request state.
     */
    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher();

    @Resource
    private SecurityXssProperties securityXssProperties;

    @Override
    public Mono<Void> filter(ServerWebExchange exchange, WebFilterChain chain) {
        ServerHttpRequest request = exchange.getRequest();
        MultiValueMap<String, String> params = request.getQueryParams();
        String path = request.getPath().value();
        if (params.isEmpty() || securityXssProperties.getExcludeUrls().stream().anyMatch(url -> PATH_MATCHER.match(url, path))) {
            return chain.filter(exchange);
        }
        // The original query is dropped so each parameter is added back once, cleaned; repeated
        // values of a name are all kept, in order.
        UriComponentsBuilder builder = UriComponentsBuilder.fromUri(request.getURI()).replaceQuery(null);
        params.forEach((name, values) -> values.forEach(value -> builder.queryParam(name, HtmlUtil.filter(value))));
        // The cleaned values are percent-encoded again, so characters left in them still form a
        // valid URI; a space becomes %20.
        URI uri = builder.build().encode().toUri();
        // The exchange and request cannot be changed in place, so mutate builds copies carrying
        // the new URI.
        return chain.filter(exchange.mutate().request(request.mutate().uri(uri).build()).build());
    }
}
