/*
 * Because YitIdHelper is static, the options set here apply to every caller of YitIdHelper in the
 * JVM, not just to beans of this context.
 */
package cn.velnonia.common.idgenerator.config;

import cn.velnonia.common.idgenerator.IdGeneratorHandler;

import com.github.yitter.contract.IdGeneratorOptions;
import com.github.yitter.idgen.YitIdHelper;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * Sets YitIdHelper's options at start, with the worker id of the application's IdGeneratorHandler
 * when it has one, else the one from the properties.
 */
@Configuration
public class IdGeneratorConfig {
    private static final Logger log = LoggerFactory.getLogger(IdGeneratorConfig.class);

    @Resource
    private IdGeneratorProperties idGeneratorProperties;
    /**
     * ObjectProvider lets the context start without an IdGeneratorHandler bean, in which case
     * getIfAvailable returns null.
     */
    @Autowired
    private ObjectProvider<IdGeneratorHandler> idGeneratorHandler;

    @PostConstruct
    public void init() {
        IdGeneratorHandler handler = idGeneratorHandler.getIfAvailable();
        short workerId = handler == null ? idGeneratorProperties.getWorkerId() : handler.getWorkerId();
        // Only the worker id is given, so the other options keep their defaults, such as the bit
        // lengths that allow worker ids 0 to 63.
        YitIdHelper.setIdGenerator(new IdGeneratorOptions(workerId));
        log.info("init {}, workerId: {}", getClass().getName(), workerId);
    }
}
