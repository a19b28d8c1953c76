/*
 * A plain holder with no field-binding annotations of its own. It nests FieldBindTestReq01 as a
 * single reference, an array, a List and a Set, and holds a reference to its own type.
 */
package cn.velnonia.common.data_mate.field_bind.model;

import java.util.List;
import java.util.Set;

public class FieldBindTestMainReq {

    private FieldBindTestReq01 req01;
    /**
     * Because this field has the holder's own type, instances can be chained to any depth. It is
     * null unless setReq is called.
     */
    private FieldBindTestMainReq req;
    private FieldBindTestReq01[] req01s;
    private List<FieldBindTestReq01> req01List;
    private Set<FieldBindTestReq01> req01Set;


    /**
     * Every field is left null, so the caller must fill in any nested request it needs.
     */
    public static FieldBindTestMainReq initTest() {
        return new FieldBindTestMainReq();
    }

    public FieldBindTestReq01 getReq01() {
        return req01;
    }

    public FieldBindTestMainReq getReq() {
        return req;
    }

    public FieldBindTestReq01[] getReq01s() {
        return req01s;
    }

    public List<FieldBindTestReq01> getReq01List() {
        return req01List;
    }

    public Set<FieldBindTestReq01> getReq01Set() {
        return req01Set;
    }

    public void setReq01(FieldBindTestReq01 req01) {
        this.req01 = req01;
    }

    public void setReq(FieldBindTestMainReq req) {
        this.req = req;
    }

    public void setReq01s(FieldBindTestReq01[] req01s) {
        this.req01s = req01s;
    }

    public void setReq01List(List<FieldBindTestReq01> req01List) {
        this.req01List = req01List;
    }

    public void setReq01Set(Set<FieldBindTestReq01> req01Set) {
        this.req01Set = req01Set;
    }
}
