/*
 * Request bean whose fields start with random defaults from Hutool's RandomUtil, so an instance
 * built without input already carries sample data, including six nested WebLogReq02 items.
 */
package cn.velnonia.common.test_weblog.model;

import cn.hutool.core.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class WebLogReq01 {

    private String name = RandomUtil.randomString(12);
    /**
     * Only age is constrained; its default is a random int in [0, 50), so a default instance
     * passes and only an explicit null fails.
     */
    @NotNull(message = "不能为空")
    private Integer age = RandomUtil.randomInt(50);
    private String data = RandomUtil.randomNumbers(6);
    private List<WebLogReq02> webLogReq02List = new ArrayList<>();

    {
        // The instance initializer runs after the list field's initializer, so the list exists
        // before the six items are added.
        for(int i=0;i<6;i++){
            webLogReq02List.add(new WebLogReq02());
        }
    }


    public String getName() {
        return name;
    }

    public Integer getAge() {
        return age;
    }

    public String getData() {
        return data;
    }

    public List<WebLogReq02> getWebLogReq02List() {
        return webLogReq02List;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Calling this replaces the whole list, dropping the six default items.
     */
    public void setWebLogReq02List(List<WebLogReq02> webLogReq02List) {
        this.webLogReq02List = webLogReq02List;
    }
}
