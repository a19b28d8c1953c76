package cn.velnonia.common.core.utils.servlet;

import cn.velnonia.common.core.response.Resp;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ServletUtils {

    /**
     * Writes the response as UTF-8 JSON to the current request's HttpServletResponse.
     */
    public static void write(Resp<?> resp) throws IOException {
        // currentRequestAttributes() throws IllegalStateException when no request is bound to the
        // thread, so this works only on the request's own thread.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        // The encoding must be set before the first getWriter(); once the writer exists, the
        // servlet container ignores a change of encoding.
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.getWriter().write(JSON.toJSONString(resp));
        response.getWriter().flush();
    }

    /**
     * The query and form parameters (several values of one name joined by ",") and the top-level
     * fields of a JSON body (nested values as their JSON text), as one map.
     */
    public static Map<String, Object> getAllParams(HttpServletRequest request) throws IOException {
        Map<String, Object> params = new HashMap<>(16);
        // Example: ?tag=a&tag=b gives "tag" -> "a,b".
        request.getParameterMap().forEach((name, values) -> params.put(name, String.join(",", values)));
        String contentType = request.getContentType();
        // startsWith, so "application/json;charset=UTF-8" matches too.
        if (contentType != null && contentType.startsWith(MediaType.APPLICATION_JSON_VALUE)) {
            // This consumes the input stream; a later reader of the body, such as @RequestBody,
            // finds it empty unless the request caches it.
            String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                // A JSON field overwrites a query or form parameter of the same name.
                json.forEach((name, value) -> params.put(name, value == null ? null : value.toString()));
            }
        }
        return params;
    }
}
