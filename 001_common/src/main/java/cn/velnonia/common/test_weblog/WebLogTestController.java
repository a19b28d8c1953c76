/*
 * Exposes POST /web_log/t01 for exercising the Log annotation: it validates a JSON WebLogReq01
 * body and answers with a freshly built WebLogResp01.
 */
package cn.velnonia.common.test_weblog;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.log.annotation.Log;
import cn.velnonia.common.test_weblog.model.WebLogReq01;
import cn.velnonia.common.test_weblog.model.WebLogResp01;

import io.swagger.annotations.Api;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "web日志测试")
@RestController
@RequestMapping("/web_log")
public class WebLogTestController {


    @Log
    @PostMapping("/t01")
    public Resp<WebLogResp01> t01(@RequestBody @Validated WebLogReq01 req01){

        // The request content is not read; a new response object is built on each call, so its
        // random values differ per request.
        return Resp.ok(new WebLogResp01());
    }


}
