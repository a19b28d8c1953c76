package cn.velnonia.common.security.signature.servlet.annotations;

import cn.velnonia.common.security.signature.common.hanlder.DefaultSignatureHandler;
import cn.velnonia.common.security.signature.servlet.ServletSignatureConfig;
import cn.velnonia.common.security.signature.servlet.ServletSignaturePropertiesInit;
import cn.velnonia.common.security.signature.servlet.WebMvcSignatureConfig;
import cn.velnonia.common.security.signature.servlet.manager.ServletApiSignatureManagerImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * åœ¨é…ç½®ç±»ä¸Šæ·»åŠ æ­¤æ³¨è§£ï¼Œå³å¯å¼€å¯ç­¾åæ–¹æ¡ˆï¼ŒåŒæ—¶éœ€è¦é…ç½®ç­¾åæ‰€éœ€å‚æ•°
 */
@Documented
@Inherited
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import({ServletApiSignatureManagerImpl.class, DefaultSignatureHandler.class,
        WebMvcSignatureConfig.class, ServletSignatureConfig.class,
        ServletSignaturePropertiesInit.class})
public @interface EnableServletSignature {

}
