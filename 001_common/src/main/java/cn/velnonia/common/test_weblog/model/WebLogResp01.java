/*
 * Response bean filled with sample values on construction: 12 random digits, an int in [0, 100),
 * the creation time and a flag derived from the int.
 */
package cn.velnonia.common.test_weblog.model;

import cn.hutool.core.util.RandomUtil;

import java.time.LocalDateTime;

public class WebLogResp01 {

    private String f1 = RandomUtil.randomNumbers(12);
    private Integer f2 = RandomUtil.randomInt(100);
    private LocalDateTime f3 = LocalDateTime.now();
    /**
     * True only when f2 exceeds 50 at construction, e.g. 50 gives false; setF2 does not recompute
     * it.
     */
    private Boolean f4  = f2 > 50;


    public String getF1() {
        return f1;
    }

    public Integer getF2() {
        return f2;
    }

    public LocalDateTime getF3() {
        return f3;
    }

    public Boolean getF4() {
        return f4;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public void setF2(Integer f2) {
        this.f2 = f2;
    }

    public void setF3(LocalDateTime f3) {
        this.f3 = f3;
    }

    public void setF4(Boolean f4) {
        this.f4 = f4;
    }
}
