/*
 * At startup, walks every handler in the MVC request mapping and collects the URL patterns of
 * those whose method or controller class carries ApiSignature. Each {variable} segment becomes *
 * so the pattern can serve as a servlet URL pattern, and the results are appended to the
 * configured add paths. ServletSignatureConfig takes this bean as a parameter when building the
 * filter registration, so afterPropertiesSet has run before those paths are read.
 */
package cn.velnonia.common.security.signature.servlet;

import cn.velnonia.common.security.signature.common.config.SignatureProperties;
import cn.velnonia.common.security.signature.servlet.annotations.ApiSignature;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang3.RegExUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * ç­¾åé…ç½®åˆå§‹åŒ–ç±»
 */
@Component
@AutoConfigureBefore(SignatureProperties.class)
public class ServletSignaturePropertiesInit
        implements InitializingBean, ApplicationContextAware {

    /**
     * urlé“¾æ¥å­˜åœ¨çš„ä½ç½®æ­£åˆ™è¡¨è¾¾å¼
     */
    private static final Pattern PATTERN = Pattern.compile("\\{(.*?)\\}");
    /**
     * Replacement for every brace-delimited path variable.
     */
    private final String ASTERISK = "*";

    /**
     * Static and only ever added to, so it is shared across instances. A handler annotated on both
     * method and class contributes its patterns twice.
     */
    public static List<String> ADD_PATHS = new CopyOnWriteArrayList<>();

    /**
     * Set by setApplicationContext, which Spring calls before afterPropertiesSet.
     */
    protected ApplicationContext applicationContext;

    @Resource
    private SignatureProperties signatureProperties;

    @Override
    public void afterPropertiesSet() throws Exception {
        // getBean by type fails unless exactly one RequestMappingHandlerMapping bean exists.
        RequestMappingHandlerMapping requestMappingHandlerMapping = applicationContext.getBean(RequestMappingHandlerMapping.class);
        // æ‰€æœ‰apiæ¥å£çš„RequestMappingæ˜ å°„å…³ç³»
        Map<RequestMappingInfo, HandlerMethod> map = requestMappingHandlerMapping.getHandlerMethods();
        map.keySet().forEach(info -> {
            HandlerMethod handlerMethod = map.get(info);
            ApiSignature methodApiSignature = AnnotationUtils.findAnnotation(handlerMethod.getMethod(), ApiSignature.class);
            // Does nothing when the method has no annotation; the class is checked separately
            // below.
            collectPath(methodApiSignature, info);
            // æ–¹æ³•çº§åˆ«æ²¡æœ‰æ³¨è§£çš„ä¸éœ€è¦éªŒç­¾ï¼ŒåˆgetBeanTypeè·å–æ¥å£çº§åˆ«æ³¨è§£
            ApiSignature controllerApiSignature = AnnotationUtils.findAnnotation(handlerMethod.getBeanType(), ApiSignature.class);
            collectPath(controllerApiSignature, info);
        });
        // The properties are bound before the handler mapping exists, so the paths join them here
        signatureProperties.getAddPaths().addAll(ADD_PATHS);
    }

    private void collectPath(Annotation annotation, RequestMappingInfo info) {
        Optional.ofNullable(annotation).ifPresent(a -> {
            // è·å–æ¥å£ä¸­éœ€è¦æ”¶é›†çš„url
            if (Objects.nonNull(info.getPatternsCondition())) {
                info.getPatternsCondition().getPatterns().
                        forEach(u -> ADD_PATHS.add(RegExUtils.replaceAll(u, PATTERN, ASTERISK)));
            } else if (Objects.nonNull(info.getPathPatternsCondition())) {
                // getPatternString yields the same text form as the string patterns above.
                info.getPathPatternsCondition().getPatterns()
                        .forEach(u -> ADD_PATHS.add(RegExUtils.replaceAll(u.getPatternString(), PATTERN, ASTERISK)));
            }
        });
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
