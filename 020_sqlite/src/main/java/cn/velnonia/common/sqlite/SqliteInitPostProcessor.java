/*
 * Prepares the SQLite database while Spring registers bean definitions, before ordinary beans are
 * created. Spring calls setEnvironment first, and postProcessBeanDefinitionRegistry then reads the
 * datasource url, credentials and init script path from it. It turns the url into a file path and
 * creates that file and its directories. It then builds a DataSource with the SQLite driver and
 * runs the init script over one connection.
 */
package cn.velnonia.common.sqlite;

import cn.velnonia.common.sqlite.utils.SqliteDataSourceBuilder;
import cn.velnonia.common.sqlite.utils.SqliteUtils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;

public class SqliteInitPostProcessor implements BeanDefinitionRegistryPostProcessor, EnvironmentAware {

    private Environment environment;

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {

        // 数据库文件连接
        String dataSourceUrl = environment.getProperty("spring.datasource.url");
        // 初始化sql 文件地址
        String initSql = environment.getProperty("spring.datasource.initSql");
        // Missing username or password properties come back as null and are passed to the builder
        // anyway, so they replace its default credentials.
        String username = environment.getProperty("spring.datasource.username");
        String password = environment.getProperty("spring.datasource.password");

        // 初始化文件
        String filePath = SqliteUtils.getFilePath(dataSourceUrl);
        // The getFilePath call above throws on an empty or non-SQLite url, which stops startup
        // before any file or connection is made.
        SqliteUtils.initSqliteFile(filePath);
        DataSource dataSource = SqliteDataSourceBuilder.create()
                .username(username)
                .password(password)
                .url(dataSourceUrl)
                .build();
        try (Connection connection = dataSource.getConnection()) {
            // initProjectDb closes this connection itself once the script has run; this closes it
            // when the script can't be read.
            SqliteUtils.initProjectDb(connection, SqliteUtils.getDbName(dataSourceUrl), initSql);
        } catch (SQLException e) {
            // Only SQLException from opening or closing the connection lands here; it is printed
            // and startup goes on. A missing or unreadable script still propagates and fails
            // startup.
            e.printStackTrace();
        }
    }

    /**
     * All work is done in the registry phase, so this phase has nothing to add.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {

    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
