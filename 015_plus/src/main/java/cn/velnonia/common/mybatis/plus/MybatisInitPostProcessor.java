/*
 * At startup, before any bean is created, checks the mybatis-plus.extend.init-db flag. When the
 * flag is true, it reads the four spring.datasource settings directly from the Environment, takes
 * the database name from the JDBC URL, and passes them all to DataBaseInit.initDb. Spring sets the
 * Environment through setEnvironment before postProcessBeanDefinitionRegistry runs, and every
 * helper depends on it. Nothing is added to the bean registry.
 */
package cn.velnonia.common.mybatis.plus;

import cn.velnonia.common.mybatis.plus.utils.DataBaseInit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;

import static cn.velnonia.common.mybatis.plus.constants.MybatisPlusConstants.MYBATIS_PLUS_EXTEND_PROPERTIES_PREFIX;

/**
 * 启动时按配置初始化数据库
 */
public class MybatisInitPostProcessor implements BeanDefinitionRegistryPostProcessor, EnvironmentAware {
    private static final Logger log = LoggerFactory.getLogger(MybatisInitPostProcessor.class);

    private Environment environment;

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {
        if (!isInitDb()) {
            return;
        }
        // Each read throws if its property is missing, so enabling init-db without a complete
        // datasource configuration stops startup.
        String driverClassName = getEnvironmentProperty("spring.datasource.driver-class-name");
        String jdbcUrl = getEnvironmentProperty("spring.datasource.url");
        String username = getEnvironmentProperty("spring.datasource.username");
        String password = getEnvironmentProperty("spring.datasource.password");
        String initDb = getDbNameFromUrl(jdbcUrl);
        // The password is deliberately left out of this log line.
        log.info("initDb [{}] driverClassName [{}] jdbcUrl [{}] username [{}]", initDb, driverClassName, jdbcUrl, username);
        try {
            DataBaseInit.initDb(jdbcUrl, driverClassName, username, password, initDb);
        } catch (ClassNotFoundException e) {
            log.error("database create failed, errorMessage [{}]", e.getMessage());
        }
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {

    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    private Boolean isInitDb() {
        String property = MYBATIS_PLUS_EXTEND_PROPERTIES_PREFIX + ".init-db";
        // Defaults to false when unset, and parseBoolean treats any text other than a
        // case-insensitive true as false.
        String value = environment.getProperty(property, "false");
        log.info("mybatis-plus.init-db: "+value);
        return Boolean.parseBoolean(value);
    }

    private String getEnvironmentProperty(String property) {
        String value = environment.getProperty(property);
        if (value == null) {
            throw new RuntimeException("property [ " + property + " ] is null");
        }
        return value;
    }

    private String getDbNameFromUrl(String url) {
        url = url.substring(url.indexOf("//")+2);
        url = url.substring(url.indexOf("/") + 1);
        int i = url.indexOf("?");
        String dbName = "";
        if (i != -1) {
            dbName = url.substring(0, i);
        } else {
            dbName = url;
        }
        // Rejects any name containing =, &, / or a backslash, such as a/b from a URL with a
        // two-level path.
        String regex = "^.*(=|&|/|\\\\).*$";
        if (dbName.matches(regex)) {
            throw new RuntimeException("url [ " + dbName + " ] is illegal");
        }
        return dbName;
    }
}
