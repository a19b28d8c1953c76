package cn.velnonia.common.mybatis.plus.config;

import cn.velnonia.common.mybatis.plus.constants.MybatisPlusConstants;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The settings under mybatis-plus.extend.
 */
@ConfigurationProperties(prefix = MybatisPlusConstants.MYBATIS_PLUS_EXTEND_PROPERTIES_PREFIX)
public class MybatisPlusExtendProperties {

    /**
     * Creates the database of spring.datasource.url at start when it does not exist.
     */
    private boolean initDb;

    public boolean isInitDb() {
        return initDb;
    }

    /**
     * Bound from mybatis-plus.extend.init-db; left unset it stays false and no database is
     * created.
     */
    public void setInitDb(boolean initDb) {
        this.initDb = initDb;
    }
}
