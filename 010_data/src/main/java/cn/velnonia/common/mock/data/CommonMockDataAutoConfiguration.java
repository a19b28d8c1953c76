/*
 * Spring Boot auto-configuration that registers the mock-data managers and the test-table
 * generator as beans, and scans the mapper package for MyBatis mappers.
 */
package cn.velnonia.common.mock.data;

import cn.velnonia.common.mock.data.generator.TestTableMockDataGenerator;
import cn.velnonia.common.mock.data.manager.impl.GenMysqlDataManagerImpl;
import cn.velnonia.common.mock.data.manager.impl.MockDbDataManagerImpl;

import javax.annotation.PostConstruct;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Import;

@Import({MockDbDataManagerImpl.class, GenMysqlDataManagerImpl.class, TestTableMockDataGenerator.class})
@MapperScan(basePackages = "cn.velnonia.common.mock.data.mapper")
@AutoConfiguration
public class CommonMockDataAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonMockDataAutoConfiguration.class);

    // Runs once after the bean is built and only logs the class name, so startup logs show the
    // auto-configuration was applied.
    @PostConstruct
    public void init() {
        log.info("init {}", this.getClass().getName());
    }


}
