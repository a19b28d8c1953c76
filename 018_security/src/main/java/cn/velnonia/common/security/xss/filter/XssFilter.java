/*
 * A servlet filter that, through OncePerRequestFilter, runs at most once per request. A request
 * whose URI matches an excluded pattern goes down the chain unchanged; every other request is
 * wrapped in XssHttpServletRequestWrapper first. The excluded patterns come from the constructor,
 * which WebFilterConfig fills from the properties.
 */
package cn.velnonia.common.security.xss.filter;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.AntPathMatcher;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Hands on requests cleaned of HTML and scripts, except those to an excluded URL.
 */
public class XssFilter extends OncePerRequestFilter {

    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher();

    private final List<String> excludeUrls;

    public XssFilter(List<String> excludeUrls) {
        this.excludeUrls = excludeUrls;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // Excluded URLs are Ant patterns, e.g. /open/**.
        if (excludeUrls.stream().anyMatch(url -> PATH_MATCHER.match(url, request.getRequestURI()))) {
            chain.doFilter(request, response);
        } else {
            // Later filters and the handler see only the wrapper, not the original request.
            chain.doFilter(new XssHttpServletRequestWrapper(request), response);
        }
    }
}
