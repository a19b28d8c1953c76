/*
 * Nested sample item with random defaults: a 12-character string, an int in [0, 100) and a flag
 * derived from that int.
 */
package cn.velnonia.common.test_weblog.model;

import cn.hutool.core.util.RandomUtil;

public class WebLogReq02 {


    private String f1 = RandomUtil.randomString(12);
    private Integer f2 = RandomUtil.randomInt(100);
    /**
     * f3 is computed once at construction from f2, e.g. f2 = 73 gives true; setF2 does not update
     * it later.
     */
    private Boolean f3  = f2 > 50;


    public String getF1() {
        return f1;
    }

    public Integer getF2() {
        return f2;
    }

    public Boolean getF3() {
        return f3;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public void setF2(Integer f2) {
        this.f2 = f2;
    }

    public void setF3(Boolean f3) {
        this.f3 = f3;
    }
}
