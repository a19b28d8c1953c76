/*
 * Maps exceptions escaping controllers to failure responses: Spring sends each exception to the
 * method whose @ExceptionHandler type is the closest match, and anything unmatched reaches the
 * Exception fallback. Each handler logs the exception message with the request URI at error level,
 * some add the full stack trace at debug level, and all return Resp.fail(...).wrap(). The
 * validation handlers join every field message into one "field: message; " string. The class keeps
 * no state besides its logger, so handlers never affect one another.
 */
package cn.velnonia.common.web.handler;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.tool.core.exception.BaseException;
import cn.velnonia.common.tool.core.exception.BizException;

import com.alibaba.fastjson2.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.hibernate.validator.internal.engine.path.PathImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

@ControllerAdvice
@RestController
public class GlobalExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }

    /**
     * 请求路径不存在
     */
    @ExceptionHandler(NoHandlerFoundException.class)
    public Object noHandlerFoundException(HttpServletRequest req, Exception e) {
        log.error("exception: {}, uri: {}", e.getMessage(), req.getRequestURI());
        // 404 goes to Resp.fail as the code; the requested path appears only in the log, not in
        // the returned text.
        return Resp.fail(HttpStatus.NOT_FOUND.value(), "Requested resource does not exist").wrap();
    }

    /**
     * 缺少参数
     */
    @ExceptionHandler(MissingServletRequestParameterException.class)
    public Object missingServletRequestParameterException(HttpServletRequest req, MissingServletRequestParameterException e) {
        log.error("exception: {}, uri: {}", e.getMessage(), req.getRequestURI());
        // The parameter name leads the text, e.g. a missing "page" parameter gives "page: "
        // followed by Spring's own message.
        return Resp.fail(e.getParameterName() + ": " + e.getMessage()).wrap();
    }

    /**
     * 参数类型不匹配
     */
    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public Object methodArgumentTypeMismatchException(HttpServletRequest req, Exception e) {
        log.error("exception: {}, uri: {}", e.getMessage(), req.getRequestURI());
        // Fixed text is returned; the exception detail, which names the parameter and value, goes
        // only to the log.
        return Resp.fail("Method parameter types do not match").wrap();
    }

    /**
     * 消息不可读
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public Object httpMessageNotReadableException(HttpServletRequest request, Exception e) {
        log.error("exception: {}, uri: {}", e.getMessage(), request.getRequestURI());
        // As above, the parser's detail is logged but not returned.
        return Resp.fail( "Message not readable").wrap();
    }

    /**
     * 参数校验异常
     *
     * @param e      BindException
     * @param request HttpServletRequest
     * @return App Api Result
     */
    @ExceptionHandler(value = {BindException.class, MethodArgumentNotValidException.class})
    public Object bindException(final Exception e, HttpServletRequest request) {
        // Collects "field: message; " pairs, e.g. errors on name and age give "name: must not be
        // blank; age: must be at least 1; ", keeping the trailing "; ".
        final StringBuilder errorMessageSb = new StringBuilder();
        // 把错误信息设置到result对象中，使用;作为分隔符
        Map<String, String> errorMap = new HashMap<>(16);
        List<ObjectError> allErrors;
        // Only these two types are registered for this handler, so the else branch can cast to
        // BindException.
        if (e instanceof MethodArgumentNotValidException) {
            MethodArgumentNotValidException argumentNotValidException = (MethodArgumentNotValidException) e;
            BindingResult bindingResult = argumentNotValidException.getBindingResult();
            allErrors = bindingResult.getAllErrors();
        } else {
            BindException bindException = (BindException) e;
            allErrors = bindException.getAllErrors();
        }
        // Field errors feed both the returned text and the log map; object-level errors go only
        // into the log map.
        for (ObjectError oe : allErrors) {
            if (oe instanceof FieldError) {
                final String message = String.format("%s: %s", ((FieldError) oe).getField(), oe.getDefaultMessage());
                errorMessageSb.append(message).append("; ");
                // A field with several failed constraints appears once per error in the text, but
                // the map keeps only the last message for it.
                errorMap.put(((FieldError) oe).getField(), oe.getDefaultMessage());
            } else {
                // Keyed by object name, so several object-level errors on one object also
                // overwrite each other.
                errorMap.put(oe.getObjectName(), oe.getDefaultMessage());
            }
        }
        // The map is serialized to JSON only for the log line; the caller receives the joined
        // text.
        log.error("exception: {}, uri: {}", JSON.toJSONString(errorMap), request.getRequestURI());
        return Resp.fail(errorMessageSb.toString()).wrap();
    }

    /**
     * 处理 方法上注解验证 或 DTO上@Valid注解的异常处理
     */
    @SuppressWarnings("AlibabaUndefineMagicConstant")
    @ExceptionHandler({ConstraintViolationException.class})
    public Object constraintViolationException(final ConstraintViolationException e, HttpServletRequest request) {
        log.error("exception: {}, uri: {}", e.getMessage(), request.getRequestURI());
        // 把错误信息设置到result对象中，使用;作为分隔符
        final StringBuilder sb = new StringBuilder();
        Iterator<ConstraintViolation<?>> violationIterator = e.getConstraintViolations().iterator();

        while (violationIterator.hasNext()) {
            ConstraintViolation<?> cv = violationIterator.next();
            // The cast relies on Hibernate Validator's Path implementation; the leaf node gives
            // the last segment, e.g. "email" from a path like "register.arg0.email".
            String path = ((PathImpl) cv.getPropertyPath()).getLeafNode().getName();
            final String message = String.format("%s: %s", path, cv.getMessage());
            sb.append(message).append("; ");
        }
        // With no violations the loop is skipped and the message is an empty string.
        return Resp.fail(sb.toString()).wrap();
    }

    /**
     * 请求方法不支持
     */
    @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
    public Object handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException e, HttpServletRequest request, HttpServletResponse response) {
        log.error("exception: {}, uri: {}", e.getMessage(), request.getRequestURI());
        log.debug("", e);
        // The rejected method comes from the request itself, e.g. a DELETE yields "Request method
        // DELETE is not supported" with code 405.
        String method = request.getMethod();
        return Resp.fail(HttpStatus.METHOD_NOT_ALLOWED.value(), "Request method " + method + " is not supported").wrap();
    }

    /**
     * 415 类型不支持
     *
     * @param e 异常信息
     * @return 异常结果
     */
    @ExceptionHandler(HttpMediaTypeNotSupportedException.class)
    public Object handleHttpMediaTypeNotSupportedException(Exception e, HttpServletRequest request) {
        log.error("Unsupported Media Type, exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        // 415 is passed as the code; the detail about the content type is logged only.
        return Resp.fail(HttpStatus.UNSUPPORTED_MEDIA_TYPE.value(), "Unsupported media type").wrap();
    }

    /**
     * 空指针异常
     */
    @ExceptionHandler(NullPointerException.class)
    public Object exceptionHandler(HttpServletRequest request, Exception e) {
        log.error("exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        log.debug("", e);
        // The null-pointer detail is hidden from the caller behind the same text as the generic
        // fallback.
        return Resp.fail("Server error").wrap();
    }

    /**
     * 非法参数异常
     */
    @ExceptionHandler(IllegalArgumentException.class)
    public Object illegalArgumentException(HttpServletRequest request, Exception e) {
        log.error("exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        // Unlike the null-pointer case, the exception's own message is returned verbatim to the
        // caller.
        return Resp.fail(e.getMessage()).wrap();
    }

    /**
     * 自定义业务异常
     */
    @ExceptionHandler({BizException.class})
    public Object bizException(BizException e, HttpServletRequest request) {
        log.error("exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        log.debug("", e);
        // The code and message come from the business exception, so callers see the error code the
        // business code chose.
        return Resp.fail(e.getCode(), e.getMessage()).wrap();
    }

    /**
     * 自定义异常
     */
    @ExceptionHandler({ BaseException.class})
    public Object baseException(BaseException e, HttpServletRequest request) {
        log.error("exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        log.debug("", e);
        // Same mapping as the business handler, used when the exception matches BaseException more
        // closely than any other handler type.
        return Resp.fail(e.getCode(), e.getMessage()).wrap();
    }


    /**
     * 处理其他异常
     *
     * @param e Exception
     * @param request HttpServletRequest
     * @return App Standard Api Result
     */
    @ExceptionHandler(value = Exception.class)
    public Object defaultExceptionHandler(final Exception e, HttpServletRequest request) {
        // Fallback for any exception not matched more closely above; the caller only sees "Server
        // error", and the stack trace is logged at debug level only.
        log.error("exception: {}, url: {}", e.getMessage(), request.getRequestURI());
        log.debug("", e);
        return Resp.fail("Server error").wrap();
    }

}
