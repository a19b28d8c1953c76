package cn.velnonia.common.kafka.config;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.kafka.clients.admin.AdminClient;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.context.annotation.Configuration;

/**
 * kafka配置
 */
@Configuration
public class KafkaConfig {
    @Resource
    private KafkaProperties properties;

    /**
     * 提前创建kafka接口
     */
    @PostConstruct
    public void init() {
        // Merges the common and admin-specific spring.kafka settings into one client configuration
        // map.
        Map<String, Object> props = properties.buildAdminProperties();
        // Building the admin client during startup makes invalid admin settings fail context
        // initialization; it is closed at once, so no connection stays open.
        AdminClient.create(props).close();
    }
}
