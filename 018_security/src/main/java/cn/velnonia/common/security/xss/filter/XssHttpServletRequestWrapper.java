/*
 * Reads the request body once at construction, rewrites it if it is JSON, and hands the result to
 * the body-reader superclass. Every string in a JSON body, and every query or form parameter
 * value, goes through HtmlUtil.filter, so handlers see text with tags removed. Bodies that are
 * empty or not JSON pass through byte for byte.
 */
package cn.velnonia.common.security.xss.filter;

import cn.velnonia.common.security.common.BodyReaderHttpServletRequestWrapper;
import cn.hutool.http.HtmlUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;

/**
 * A request whose parameters and JSON body are cleaned of HTML and scripts.
 */
public class XssHttpServletRequestWrapper extends BodyReaderHttpServletRequestWrapper {

    public XssHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
        // cleanBody runs inside the super(...) call, before this object exists, so it must be
        // static and read from the wrapped request.
        super(request, cleanBody(request));
    }

    private static byte[] cleanBody(HttpServletRequest request) throws IOException {
        byte[] body = readBody(request);
        String contentType = request.getContentType();
        // startsWith also accepts "application/json;charset=UTF-8"; a missing content type or any
        // other type leaves the body untouched.
        if (body.length == 0 || contentType == null || !contentType.startsWith(MediaType.APPLICATION_JSON_VALUE)) {
            return body;
        }
        Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
        // The cleaned tree is serialised again, so spacing and escaping may differ from what the
        // client sent.
        return JSON.toJSONString(clean(json)).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Cleans each string, also inside JSON objects and arrays.
     */
    private static Object clean(Object value) {
        // Objects and arrays are changed in place and the same instance is returned; numbers,
        // booleans and null come back unchanged.
        if (value instanceof String) {
            return HtmlUtil.filter((String) value);
        } else if (value instanceof JSONObject) {
            ((JSONObject) value).replaceAll((name, v) -> clean(v));
        } else if (value instanceof JSONArray) {
            ((JSONArray) value).replaceAll(XssHttpServletRequestWrapper::clean);
        }
        return value;
    }

    @Override
    public String getParameter(String name) {
        String value = super.getParameter(name);
        // A missing parameter stays null instead of being filtered.
        return value == null ? null : HtmlUtil.filter(value);
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        return values == null ? null : Arrays.stream(values).map(HtmlUtil::filter).toArray(String[]::new);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> map = new LinkedHashMap<>();
        // Each entry is built through getParameterValues, so the map's values are filtered too; a
        // LinkedHashMap keeps the superclass's name order.
        super.getParameterMap().forEach((name, values) -> map.put(name, getParameterValues(name)));
        return map;
    }
}
