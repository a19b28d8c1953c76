/*
 * Holds the security.signature settings: the paths to verify, an RSA key pair, and an enabled flag
 * that defaults to true. After binding, init normalises the configured paths and appends the
 * built-in ones from ServletSignaturePropertiesInit. It also fills in a generated key pair when a
 * key is missing, so getAddPaths and getRsa give their final values only after initialisation.
 */
package cn.velnonia.common.security.signature.common.config;

import cn.velnonia.common.security.signature.servlet.ServletSignaturePropertiesInit;
import cn.hutool.crypto.asymmetric.RSA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 防重放配置
 **/
@ConfigurationProperties(prefix = "security.signature")
public class SignatureProperties {
    /**
     * 加入到校验url
     */
    private List<String> addPaths = new ArrayList<>();
    /**
     * rsa配置
     */
    private Rsa rsa = new Rsa();
    /**
     * 是否启用
     */
    private boolean enabled = true;

    @PostConstruct
    public void init() {
        //获取addPaths配置的路径和内置路径合并
        Set<String> tempPaths = new HashSet<>();
        // Each entry may hold several comma-separated paths. The entry is trimmed as a whole and
        // then split, and commons-lang3 split drops empty tokens. So " /a,/b,,/a " yields /a and
        // /b, but "/a, /b" keeps " /b" with its space. The set removes duplicates across entries
        // but does not keep their order.
        addPaths.stream()
                .map(url -> Arrays.stream(StringUtils.split(url.trim(), ",")).collect(Collectors.toSet()))
                .forEach(tempPaths::addAll);
        // The list is cleared and refilled in place, so it must be mutable.
        addPaths.clear();
        addPaths.addAll(tempPaths);
        // Built-in paths are appended after the merged set, so they are not deduplicated against
        // configured ones.
        addPaths.addAll(ServletSignaturePropertiesInit.ADD_PATHS);
        if (cn.velnonia.common.tool.core.StringUtils.isAnyEmpty(rsa.getPrivateKey(), rsa.getPublicKey())) {
            // When the project's isAnyEmpty check reports a missing key, both keys are replaced by
            // a new pair, so a configured key without its partner is discarded. The pair differs
            // on every start. The public key is stored as Base64 of its X.509 encoding and the
            // private key as Base64 of its PKCS#8 encoding.
            RSA genRsa = new RSA();
            rsa.publicKey = Base64.getEncoder().encodeToString(genRsa.getPublicKey().getEncoded());
            rsa.privateKey = Base64.getEncoder().encodeToString(genRsa.getPrivateKey().getEncoded());
        }
    }

    public List<String> getAddPaths() {
        return addPaths;
    }

    public Rsa getRsa() {
        return rsa;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAddPaths(List<String> addPaths) {
        this.addPaths = addPaths;
    }

    public void setRsa(Rsa rsa) {
        this.rsa = rsa;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Rsa {
        /**
         * 私钥
         */
        private String privateKey = "";
        /**
         * 公钥
         */
        private String publicKey = "";

        public String getPrivateKey() {
            return privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
