package cn.velnonia.common.mybatis.plus.config;

import com.baomidou.mybatisplus.core.incrementer.IdentifierGenerator;
import com.github.yitter.idgen.YitIdHelper;

/**
 * Ids of entities with an assigned id, from the id generator.
 */
public class CustomIdGenerator implements IdentifierGenerator {

    @Override
    public Number nextId(Object entity) {
        // Every id comes from YitIdHelper's one shared generator, whatever the entity.
        return YitIdHelper.nextId();
    }
}
