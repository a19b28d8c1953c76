package cn.velnonia.common;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The demo: scans only its own packages; the starters come in through their auto-configurations.
 */
@SpringBootApplication(scanBasePackages = {
        "cn.velnonia.common.data_mate",
        "cn.velnonia.common.ip_position",
        "cn.velnonia.common.mock_data",
        "cn.velnonia.common.parameter_check",
        "cn.velnonia.common.security.ratelimit",
        "cn.velnonia.common.test_weblog",
        "cn.velnonia.common.tool_core"})
public class CommonApplication {

    // Only the listed packages are scanned, so a demo class in any other package under
    // cn.velnonia.common does not become a bean.
    public static void main(String[] args) {
        SpringApplication.run(CommonApplication.class, args);
    }
}
