/*
 * A request bean that pairs each Integer status code with a String text field, and names that text
 * field as the target in a binding annotation. It also nests FieldBindTestReq01 and its own type
 * as a single value, an array, a List and a Set. initTest fills only the three status codes, using
 * one random draw, so they are set or null together in a fixed pattern. The text fields and nested
 * fields stay null.
 */
package cn.velnonia.common.data_mate.field_bind.model;

import cn.velnonia.common.data.mate.annotations.FieldBind;
import cn.velnonia.common.data_mate.field_bind.BindTypeEnum;
import cn.velnonia.common.data_mate.field_bind.CustomFieldBind;
import cn.hutool.core.util.RandomUtil;

import java.util.List;
import java.util.Set;

public class FieldBindTestReq {


    @FieldBind(type = "user_status", target = "statusText")
    private Integer status;
    private String statusText;

    /**
     * This status uses the local CustomFieldBind with an enum type instead of a string key, and
     * points at data3StatusText.
     */
    @CustomFieldBind(type = BindTypeEnum.DATA3_STATUS, target = "data3StatusText")
    private Integer data3Status;
    private String data3StatusText;

    @CustomFieldBind(type = BindTypeEnum.DATA1_STATUS, target = "data1StatusText")
    private Integer data1Status;
    private String data1StatusText;


    /**
     * initTest never sets these nested request fields, so they are null on a fresh test instance.
     */
    private FieldBindTestReq01 req01;
    private FieldBindTestReq req;
    private FieldBindTestReq01[] req01s;
    private List<FieldBindTestReq01> req01List;
    private Set<FieldBindTestReq01> req01Set;


    public static FieldBindTestReq initTest() {
        FieldBindTestReq fieldBindTestReq = new FieldBindTestReq();

        // The single value i lies from 1 up to but not including 10, and it drives all three codes
        // below. Each code keeps i only when i is at or below its cutoff.
        int i = RandomUtil.randomInt(1, 10);
        // The cutoffs are 6 for status, 2 for data1Status and 3 for data3Status. For i = 3 this
        // gives status 3, data1Status null and data3Status 3. For i = 7 all three are null. A
        // non-null data1Status therefore means the other two are set as well.
        fieldBindTestReq.status = i > 6 ? null : i;
        fieldBindTestReq.data1Status = i > 2 ? null : i;
        fieldBindTestReq.data3Status = i > 3 ? null : i;

        return fieldBindTestReq;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getData3Status() {
        return data3Status;
    }

    public String getData3StatusText() {
        return data3StatusText;
    }

    public Integer getData1Status() {
        return data1Status;
    }

    public String getData1StatusText() {
        return data1StatusText;
    }

    public FieldBindTestReq01 getReq01() {
        return req01;
    }

    public FieldBindTestReq getReq() {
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


    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData3Status(Integer data3Status) {
        this.data3Status = data3Status;
    }

    public void setData3StatusText(String data3StatusText) {
        this.data3StatusText = data3StatusText;
    }

    public void setData1Status(Integer data1Status) {
        this.data1Status = data1Status;
    }

    public void setData1StatusText(String data1StatusText) {
        this.data1StatusText = data1StatusText;
    }

    public void setReq01(FieldBindTestReq01 req01) {
        this.req01 = req01;
    }

    public void setReq(FieldBindTestReq req) {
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
