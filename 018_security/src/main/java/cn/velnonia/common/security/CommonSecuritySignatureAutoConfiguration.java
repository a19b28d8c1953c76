/*
 * Binds the security.signature properties, which brings SignatureProperties' own post-construct
 * path merging and key generation into play. It has no conditions and only logs its class name at
 * start-up.
 */
package cn.velnonia.common.security;

import cn.velnonia.common.security.signature.common.config.SignatureProperties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@AutoConfiguration
@EnableConfigurationProperties(SignatureProperties.class)
public class CommonSecuritySignatureAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonSecuritySignatureAutoConfiguration.class);

    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }
}
