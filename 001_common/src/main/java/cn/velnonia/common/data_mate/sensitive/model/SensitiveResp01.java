/*
 * A response fixture for masking tests. It has String fields with masking annotations (ID card,
 * phone, email, and a custom address strategy), an unannotated BigDecimal, and nested
 * SensitiveResp01 and SensitiveResp02 values. The nested values come as a single reference, an
 * array, a List, a Set and a Map. Each container type appears twice: one field starts as an empty
 * instance and the other, with the suffix 1, stays null. create fills the top-level object and its
 * first nested level through randomData and SensitiveResp02.create.
 */
package cn.velnonia.common.data_mate.sensitive.model;

import cn.binarywang.tools.generator.ChineseAddressGenerator;
import cn.binarywang.tools.generator.EmailAddressGenerator;
import cn.velnonia.common.data.mate.annotations.FieldSensitive;
import cn.velnonia.common.data.mate.fieldsensitive.enums.StrategyType;
import cn.velnonia.common.data_mate.sensitive.custom.CustomFieldSensitive;
import cn.velnonia.common.data_mate.sensitive.custom.CustomStrategyType;
import cn.velnonia.common.mock.data.generator.module.IDCardNumberGenerator;
import cn.hutool.core.util.RandomUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SensitiveResp01 {

    @FieldSensitive(strategy = StrategyType.ID_CARD)
    private String idCard;
    @FieldSensitive(strategy = StrategyType.MOBILE_PHONE)
    private String phone;
    @CustomFieldSensitive(strategy = CustomStrategyType.ADDRESS)
    private String address;
    /**
     * money has no masking annotation.
     */
    private BigDecimal money;
    @FieldSensitive(strategy = StrategyType.EMAIL)
    private String email;
    private SensitiveResp01 resp01;
    private SensitiveResp02 resp02;
    /**
     * The array's length is fixed at 2, and its slots are null until create fills them. If
     * create's loop count rises above 2, the loop throws ArrayIndexOutOfBoundsException.
     */
    private SensitiveResp02[] resp02Array = new SensitiveResp02[2];
    /**
     * None of the fields ending in 1 is ever assigned by create. Each created object therefore
     * holds an empty or filled container and a null container of the same type side by side.
     */
    private SensitiveResp02[] resp02Array1;
    private List<SensitiveResp02> resp02List = new ArrayList<>();
    private List<SensitiveResp02> resp02List1;
    private Set<SensitiveResp02> resp02Set = new HashSet<>();
    private Set<SensitiveResp02> resp02Set1;
    private Map<String, SensitiveResp02> resp02Map = new HashMap<>();
    private Map<String, SensitiveResp02> resp02Map1;

    public static SensitiveResp01 create() {
        SensitiveResp01 resp = new SensitiveResp01();
        // randomData changes resp in place. Its return value is ignored here and used on the next
        // line.
        randomData(resp);
        // The nested instance gets only the scalar random fields. Its own resp01 and resp02 are
        // null, its List, Set and Map are empty, and its array holds two null slots, so nesting
        // stops at one level.
        resp.resp01 = randomData(new SensitiveResp01());
        resp.resp02 = SensitiveResp02.create();

        for (int i = 0; i < 2; i++) {
            resp.resp02Array[i] = SensitiveResp02.create();
        }
        for (int i = 0; i < 2; i++) {
            resp.resp02List.add(SensitiveResp02.create());
        }
        for (int i = 0; i < 2; i++) {
            // Two separately created elements go into a HashSet. The final size depends on how
            // SensitiveResp02 defines equals and hashCode.
            resp.resp02Set.add(SensitiveResp02.create());
        }
        for (int i = 0; i < 2; i++) {
            // The keys are the strings "0" and "1", made by concatenating the loop index onto an
            // empty string.
            resp.resp02Map.put("" + i, SensitiveResp02.create());
        }
        return resp;
    }

    /**
     * Sets the five scalar fields through their setters and returns the same instance, so the call
     * can be used inline.
     */
    private static SensitiveResp01 randomData(SensitiveResp01 resp) {
        resp.setEmail(EmailAddressGenerator.getInstance().generate());
        resp.setAddress(ChineseAddressGenerator.getInstance().generate());
        resp.setIdCard(IDCardNumberGenerator.idCard());
        // The phone number is a fixed literal, so every created object carries the same value.
        resp.setPhone("13000000000");
        // BigDecimal.valueOf(double) uses the double's Double.toString form, so the number of
        // decimal digits varies from call to call.
        resp.setMoney(BigDecimal.valueOf(RandomUtil.randomDouble(100.00, 300.00)));
        return resp;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getEmail() {
        return email;
    }

    public SensitiveResp01 getResp01() {
        return resp01;
    }

    public SensitiveResp02 getResp02() {
        return resp02;
    }

    public SensitiveResp02[] getResp02Array() {
        return resp02Array;
    }

    public SensitiveResp02[] getResp02Array1() {
        return resp02Array1;
    }

    public List<SensitiveResp02> getResp02List() {
        return resp02List;
    }

    public List<SensitiveResp02> getResp02List1() {
        return resp02List1;
    }

    public Set<SensitiveResp02> getResp02Set() {
        return resp02Set;
    }

    public Set<SensitiveResp02> getResp02Set1() {
        return resp02Set1;
    }

    public Map<String, SensitiveResp02> getResp02Map() {
        return resp02Map;
    }

    public Map<String, SensitiveResp02> getResp02Map1() {
        return resp02Map1;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResp01(SensitiveResp01 resp01) {
        this.resp01 = resp01;
    }

    public void setResp02(SensitiveResp02 resp02) {
        this.resp02 = resp02;
    }

    public void setResp02Array(SensitiveResp02[] resp02Array) {
        this.resp02Array = resp02Array;
    }

    public void setResp02Array1(SensitiveResp02[] resp02Array1) {
        this.resp02Array1 = resp02Array1;
    }

    public void setResp02List(List<SensitiveResp02> resp02List) {
        this.resp02List = resp02List;
    }

    public void setResp02List1(List<SensitiveResp02> resp02List1) {
        this.resp02List1 = resp02List1;
    }

    public void setResp02Set(Set<SensitiveResp02> resp02Set) {
        this.resp02Set = resp02Set;
    }

    public void setResp02Set1(Set<SensitiveResp02> resp02Set1) {
        this.resp02Set1 = resp02Set1;
    }

    public void setResp02Map(Map<String, SensitiveResp02> resp02Map) {
        this.resp02Map = resp02Map;
    }

    public void setResp02Map1(Map<String, SensitiveResp02> resp02Map1) {
        this.resp02Map1 = resp02Map1;
    }
}
