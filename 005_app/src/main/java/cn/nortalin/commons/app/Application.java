package cn.nortalin.commons.app;

import java.util.TimeZone;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类：一个服务里运行全部模块（扫描 cn.nortalin 与 com.goldgov），时区为请求日期格式所用的 GMT+8
 */
@SpringBootApplication(scanBasePackages = {"cn.nortalin", "com.goldgov"})
public class Application {

    static {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
