/*
 * Serves GET /ip_position/test, which looks up the given IP's location through the offline
 * factory, prints the formatted address to standard output and answers with an empty success
 * response.
 */
package cn.velnonia.common.ip_position;

import cn.velnonia.common.core.response.Resp;
import cn.velnonia.common.ip2region.factory.Ip2RegionOfflineFactory;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ip_position")
public class Ip2RegionController {

    @Resource
    private Ip2RegionOfflineFactory ip2RegionOfflineFactory;

    @GetMapping("/test")
    public Resp<?> t1(@RequestParam String ip, HttpServletRequest request) throws Exception {
        String ad = "";
        try {
            // Any exception from lookup or formatting is printed and swallowed, leaving ad at its
            // initial value, so the endpoint still returns ok.
            ad =ip2RegionOfflineFactory.create(ip).getAddress().defaultFormat();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("您的IP位置是: " + ad);

        return Resp.ok();
    }
}
