/*
 * Exposes GET /rate_limit/get, which only returns ok; its RateLimit annotation ties it to key test
 * with time 10 and count 10, limited per IP.
 */
package cn.velnonia.common.security.ratelimit;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.security.ratelimit.annotations.RateLimit;
import cn.velnonia.common.security.ratelimit.constants.LimitTypeEnum;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/rate_limit")
public class RateLimitController {

    /**
     * 访问一次,time = 10, count = 10 表示: 10s能访问10次, 超过10次后需要等待10s才能继续访问
     * @return
     */
    @RateLimit(key = "test",time = 10,count = 10,limitType = LimitTypeEnum.IP)
    @GetMapping("/get")
    public Resp<?> test(){
        // All limiting happens outside this body; the method itself keeps no state.
        return Resp.ok();
    }

}
