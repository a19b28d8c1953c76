/*
 * Builds a sample with random identity data whose four string fields are each marked for masking:
 * three use built-in strategies and the address uses the application's CustomFieldSensitive. The
 * getters expose the fields under the names that CommonApplicationTest reads as $..idCard,
 * $..phone, $..email and $..address.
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

/**
 * The nested model of SensitiveResp01, with masked fields of its own.
 */
public class SensitiveResp02 {

    @FieldSensitive(strategy = StrategyType.ID_CARD)
    private String idCard;
    @FieldSensitive(StrategyType.MOBILE_PHONE)
    private String phone;
    @FieldSensitive(strategy = StrategyType.EMAIL)
    private String email;
    @CustomFieldSensitive(strategy = CustomStrategyType.ADDRESS)
    private String address;

    /**
     * Each field comes from a generator, so each call yields fresh values. The phone is "13" plus
     * nine random digits, eleven in all, of which the MOBILE_PHONE mask keeps the first three and
     * the last four.
     */
    public static SensitiveResp02 create() {
        SensitiveResp02 resp = new SensitiveResp02();
        resp.setIdCard(IDCardNumberGenerator.idCard());
        resp.setPhone("13" + RandomUtil.randomNumbers(9));
        resp.setEmail(EmailAddressGenerator.getInstance().generate());
        resp.setAddress(ChineseAddressGenerator.getInstance().generate());
        return resp;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
