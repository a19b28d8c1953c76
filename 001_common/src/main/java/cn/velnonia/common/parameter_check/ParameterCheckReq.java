/*
 * Request model whose constraints produce the validation replies that CommonApplicationTest
 * asserts, such as "name: 不能为空; " when name is left out of the JSON body.
 */
package cn.velnonia.common.parameter_check;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * The request of ParameterCheckController, e.g. {"name": "zhang", "age": 18, "s1": {"name": "s1"}}.
 */
public class ParameterCheckReq {

    /**
     * NotEmpty rejects both null and "", while the NotNull on age rejects only null.
     */
    @NotEmpty(message = "不能为空")
    private String name;
    @NotNull(message = "不能为空")
    private Integer age;
    /**
     * Valid makes validation descend into s1, so an empty S1 name is reported too; a null s1 is
     * not checked further.
     */
    @Valid
    private S1 s1;

    public String getName() {
        return name;
    }

    public Integer getAge() {
        return age;
    }

    public S1 getS1() {
        return s1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setS1(S1 s1) {
        this.s1 = s1;
    }

    public static class S1 {
        @NotEmpty(message = "不能为空")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
