package cn.velnonia.common.security.signature.servlet.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * APIæ¥å£ç­¾åæ³¨è§£
 * åœ¨ç›®æ ‡æ–¹æ³•æˆ–Controllerç±»ä¸Šæ·»åŠ æ­¤æ³¨è§£è¡¨ç¤ºè¯¥æ³¨è§£ä¸‹éœ€è¦è¿›è¡Œå‚æ•°ç­¾åå’Œæ ¡éªŒ
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiSignature {
}
