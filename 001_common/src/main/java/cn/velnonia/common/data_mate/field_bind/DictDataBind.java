/*
 * Serves a fixed, in-memory dictionary to the field binding module. getValuesOfTypes hands over
 * the texts of all the requested types in one map. setMetaObject looks a field's value up in that
 * map and writes the text into the annotation's target field.
 */
package cn.velnonia.common.data_mate.field_bind;

import cn.velnonia.common.data.mate.fieldbind.FieldBindAnnotationData;
import cn.velnonia.common.data.mate.fieldbind.inter.IDataBind;
import cn.velnonia.common.tool.core.reflection.MetaObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * The demo's dictionary: for each bind type, a text for each status code 1 to 9, e.g.
 * user_status 1 is "用户状态-正常".
 */
@Component
public class DictDataBind implements IDataBind<Map<String, Map<String, String>>> {

    private static final String[] STATES = {"正常", "冻结", "注销", "待审核", "审核中", "已驳回", "锁定", "过期", "禁用"};

    private static final Map<String, Map<String, String>> DICT = new HashMap<>();

    static {
        for (BindTypeEnum type : BindTypeEnum.values()) {
            Map<String, String> texts = new HashMap<>();
            // Codes start at 1, so code 3 of user_status reads STATES[2] and gives 用户状态-注销.
            for (int code = 1; code <= STATES.length; code++) {
                texts.put(String.valueOf(code), type.getLabel() + "-" + STATES[code - 1]);
            }
            DICT.put(type.getType(), texts);
        }
    }

    @Override
    public Map<String, Map<String, String>> getValuesOfTypes(Set<String> types) {
        Map<String, Map<String, String>> values = new HashMap<>();
        // A type without texts still gets an entry, an empty map, so the second get in
        // setMetaObject always runs on a map.
        types.forEach(type -> values.put(type, DICT.getOrDefault(type, Map.of())));
        return values;
    }

    @Override
    public void setMetaObject(MetaObject metaObject, Map<String, Map<String, String>> valuesOfTypes, Object value,
                              FieldBindAnnotationData annotationData) {
        // The value is matched by its string form. A code outside 1 to 9 finds nothing and writes
        // null into the target.
        metaObject.setValue(annotationData.getTarget(),
                valuesOfTypes.get(annotationData.getType()).get(String.valueOf(value)));
    }
}
