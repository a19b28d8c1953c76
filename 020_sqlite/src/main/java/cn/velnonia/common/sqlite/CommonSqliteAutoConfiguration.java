/*
 * Imports the SQLite startup post-processor and binds the spring.datasource properties class, so
 * the initSql key is read as a typed property.
 */
package cn.velnonia.common.sqlite;

import cn.velnonia.common.sqlite.config.MySqliteProperties;

import javax.annotation.Resource;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

@Import(SqliteInitPostProcessor.class)
@EnableConfigurationProperties(MySqliteProperties.class)
public class CommonSqliteAutoConfiguration {

    @Resource
    private MySqliteProperties mySqliteProperties;

}
