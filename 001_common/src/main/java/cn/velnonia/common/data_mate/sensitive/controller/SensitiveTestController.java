/*
 * A GET endpoint under /sensitive/test. It builds a SensitiveResp01 fixture, then takes
 * SensitiveTestService.test() as the value to return, logs the elapsed milliseconds and wraps the
 * result in Resp.ok.
 */
package cn.velnonia.common.data_mate.sensitive.controller;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.data.mate.fieldsensitive.FieldSensitiveHandler;
import cn.velnonia.common.data_mate.sensitive.model.SensitiveResp01;
import cn.velnonia.common.data_mate.sensitive.service.SensitiveTestService;
import cn.hutool.core.lang.Console;

import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.StopWatch;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/sensitive/test")
@RestController
public class SensitiveTestController {

    @Resource
    private FieldSensitiveHandler fieldSensitiveHandler;
    @Resource
    private SensitiveTestService sensitiveTestService;

    @GetMapping
    public Resp<Object> test() {

        // The stopwatch starts before both creations, so the logged time covers test01 and the
        // service call together.
        StopWatch stopWatch = StopWatch.createStarted();

        Object resp = test01();
        // This assignment replaces the test01 object, so the response body carries only what the
        // service returns.
        resp = sensitiveTestService.test();

        Console.log("time: {} ms", stopWatch.getTime(TimeUnit.MILLISECONDS));

        return Resp.ok(resp);
    }

    /**
     * Builds a fixture straight from SensitiveResp01.create(), without calling the service.
     */
    public SensitiveResp01 test01() {
        return SensitiveResp01.create();
    }

}
