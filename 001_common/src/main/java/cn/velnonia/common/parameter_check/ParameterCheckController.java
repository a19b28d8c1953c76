/*
 * Shows three ways of validating input: constraint annotations on plain request parameters, and a
 * ParameterCheckReq bean validated either from a JSON body or from query or form fields.
 */
package cn.velnonia.common.parameter_check;

import cn.velnonia.common.core.response.Resp;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@RequestMapping("/parameter_check")
public class ParameterCheckController {
    private final static Logger log = LoggerFactory.getLogger(ParameterCheckController.class);

    /**
     * 始终返回传递来的数字data
     * @param age
     * @param name
     * @return
     */
    @GetMapping("/t01")
    //必须在Controller类上标注@Validated注解，否则无法使用后面这些校验注解
    public Resp<Integer> t01(@NotEmpty(message = "不能为空") String name,
                             @NotNull(message = "不能为空且不能小于0") Integer age){
        // With @Validated on the class, method validation rejects an empty name or a null age
        // before this body runs.
        log.info("name: {}",name);
        // Builds a fail response with the text 消息 and attaches age as its data, so the caller gets
        // the submitted number back inside that result.
        return Resp.fail("消息").data(age);
    }

    /**
     * 使用 @RequestBody和Validated同时使用
     * 模拟: 传递JSON数据
     * {
     *     "name": "zhang",
     *     "age": 18,
     *     "s1": {
     *         "name": "s1"
     *     }
     * }
     * @param req
     * @return
     */
    @PostMapping("/t02")
    public Resp<Object> t02(@RequestBody @Validated ParameterCheckReq req){
        // Reached only when the JSON body passes the bean's constraints; otherwise Spring rejects
        // the request before this line.
        log.info("name: {}",req.getName());
        return Resp.ok();
    }

    /**
     * 不使用 @RequestBody 和Validated同时使用
     *  这种情况参数通过问号传递参数,且参数中不能在存在对象
     *  模拟: 传递表单模式数据 age:18 name:zhang
     * @param req
     * @return
     */
    @PostMapping("/t03")
    public Resp<Object> t03(@Validated ParameterCheckReq req){
        // Without @RequestBody, Spring binds req from query or form fields by name and then
        // validates it.
        log.info("name: {}",req.getName());
        return Resp.ok();
    }



}
