package cn.velnonia.common.data_mate.field_bind;

/**
 * The bind types of the demo, each with its type name and its label.
 */
public enum BindTypeEnum {

    /**
     * The same type as {@code @FieldBind(type = "user_status")}.
     */
    USER_STATUS("user_status", "用户状态"),
    DATA1_STATUS("data1_status", "数据1状态"),
    DATA2_STATUS("data2_status", "数据2状态"),
    DATA3_STATUS("data3_status", "数据3状态");

    /**
     * type is the key that DictDataBind and FieldBindAnnotationData use. label only prefixes the
     * texts, e.g. "用户状态-正常".
     */
    private final String type;
    private final String label;

    BindTypeEnum(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
