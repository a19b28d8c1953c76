/*
 * A nested request bean with three Integer status codes. Each code carries a CustomFieldBind
 * annotation that names its own String text field as the target. initTest fills the codes from one
 * random value and leaves every text field null.
 */
package cn.velnonia.common.data_mate.field_bind.model;

import cn.velnonia.common.data_mate.field_bind.BindTypeEnum;
import cn.velnonia.common.data_mate.field_bind.CustomFieldBind;
import cn.hutool.core.util.RandomUtil;

public class FieldBindTestReq01 {

    /**
     * All three codes here use the enum-typed CustomFieldBind, each with a different BindTypeEnum
     * constant.
     */
    @CustomFieldBind(type = BindTypeEnum.USER_STATUS, target = "statusText")
    private Integer status;
    private String statusText;


    @CustomFieldBind(type = BindTypeEnum.DATA1_STATUS, target = "data1StatusText")
    private Integer data1Status;
    private String data1StatusText;


    @CustomFieldBind(type = BindTypeEnum.DATA2_STATUS, target = "data2StatusText")
    private Integer data2Status;
    private String data2StatusText;




    public static FieldBindTestReq01 initTest() {
        FieldBindTestReq01 fieldBindTestReq = new FieldBindTestReq01();
        // As in FieldBindTestReq, one draw from 1 up to but not including 10 sets all three codes.
        int i = RandomUtil.randomInt(1, 10);
        // The cutoffs are 6 for status, 8 for data1Status and 2 for data2Status. For i = 4 this
        // gives status 4, data1Status 4 and data2Status null. For i = 9 all three are null.
        fieldBindTestReq.status = i > 6 ? null : i;
        fieldBindTestReq.data1Status = i > 8 ? null : i;
        fieldBindTestReq.data2Status = i > 2 ? null : i;

        return fieldBindTestReq;
    }


    public Integer getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getData1Status() {
        return data1Status;
    }

    public String getData1StatusText() {
        return data1StatusText;
    }

    public Integer getData2Status() {
        return data2Status;
    }

    public String getData2StatusText() {
        return data2StatusText;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData1Status(Integer data1Status) {
        this.data1Status = data1Status;
    }

    public void setData1StatusText(String data1StatusText) {
        this.data1StatusText = data1StatusText;
    }

    public void setData2Status(Integer data2Status) {
        this.data2Status = data2Status;
    }

    public void setData2StatusText(String data2StatusText) {
        this.data2StatusText = data2StatusText;
    }
}
