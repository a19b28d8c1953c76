/*
 * Servlet filter, run once per request, that passes OPTIONS requests on with a 204 status. For
 * requests the manager selects, it wraps the request so its body can be read more than once, has
 * the manager verify the signature, and continues the chain with the wrapper. All other requests
 * continue unchanged.
 */
package cn.velnonia.common.security.signature.servlet;

import cn.velnonia.common.security.common.BodyReaderHttpServletRequestWrapper;
import cn.velnonia.common.security.signature.servlet.manager.ServletApiSignatureManager;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * APIç­¾åè¿‡æ»¤å™¨
 */
@AllArgsConstructor
public class ApiSignatureFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(ApiSignatureFilter.class);

    /**
     * Decides both whether a request needs checking and how it is verified.
     */
    private final ServletApiSignatureManager servletApiSignatureManager;

    /**
     * SneakyThrows lets checked exceptions from the wrapper, verifySign or the chain propagate
     * without a throws clause.
     */
    @Override
    @SneakyThrows
    protected void doFilterInternal(HttpServletRequest request,
                                    HttpServletResponse response,
                                    FilterChain filterChain) {
        String method = request.getMethod();
        // è·¨åŸŸè¯·æ±‚ï¼Œæ”¾è¡Œ
        if (HttpMethod.OPTIONS.toString().equals(method)) {
            // The 204 is set before the chain runs, so later filters or handlers can still change
            // it.
            response.setStatus(HttpStatus.NO_CONTENT.value());
            filterChain.doFilter(request, response);
            return;
        }
        // éœ€è¦æ ¡éªŒç­¾åï¼Œåˆ™è¿›è¡Œç­¾åéªŒè¯
        if (servletApiSignatureManager.isCheckSign(request)) {
            // åŒ…è£…request,æ”¯æŒå¤æ•°æ¬¡è¯»å–è¯·æ±‚
            HttpServletRequest requestWrapper = new BodyReaderHttpServletRequestWrapper(request);
            // éªŒç­¾
            servletApiSignatureManager.verifySign(requestWrapper);
            // Passing the wrapper rather than the original keeps the body readable downstream
            // after verification.
            filterChain.doFilter(requestWrapper, response);
            return;
        }
        filterChain.doFilter(request, response);
    }
}
