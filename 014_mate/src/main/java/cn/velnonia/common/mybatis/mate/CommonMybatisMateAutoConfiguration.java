/*
 * Supplies the field-uniqueness interceptor together with the lock it holds per table name while
 * checking. An IFieldUniqueCheckLock bean from the application replaces the in-memory default.
 */
package cn.velnonia.common.mybatis.mate;

import cn.velnonia.common.mybatis.mate.fieldunique.FieldUniqueInterceptor;
import cn.velnonia.common.mybatis.mate.fieldunique.MemoryFieldUniqueCheckLock;
import cn.velnonia.common.mybatis.mate.service.IFieldUniqueCheckLock;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * The field-unique interceptor, under the application's IFieldUniqueCheckLock or an in-memory one.
 */
@AutoConfiguration
public class CommonMybatisMateAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(CommonMybatisMateAutoConfiguration.class);

    @PostConstruct
    public void init() {
        log.info("init {}", getClass().getName());
    }

    @Bean
    @ConditionalOnMissingBean
    public IFieldUniqueCheckLock fieldUniqueCheckLock() {
        return new MemoryFieldUniqueCheckLock();
    }

    @Bean
    public FieldUniqueInterceptor fieldUniqueInterceptor(IFieldUniqueCheckLock fieldUniqueCheckLock) {
        return new FieldUniqueInterceptor(fieldUniqueCheckLock);
    }
}
