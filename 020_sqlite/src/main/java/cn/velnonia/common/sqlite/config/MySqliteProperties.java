/*
 * Binds spring.datasource.initSql, the path of the SQL script run at startup; it is the only key
 * this class binds.
 */
package cn.velnonia.common.sqlite.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring.datasource")
public class MySqliteProperties {


    private String initSql;

    public String getInitSql() {
        return initSql;
    }

    public void setInitSql(String initSql) {
        this.initSql = initSql;
    }
}
