/*
 * Starts the whole service as one Spring Boot application that scans both the cn.nortalin and
 * com.goldgov packages. It also registers a Jackson customizer so that Joda DateTime values are
 * written by DateTimeSerializer.
 */
package cn.nortalin.commons.app;

import cn.nortalin.commons.flowchat.core.json.DateTimeSerializer;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;

/**
 * 启动类：一个服务里运行全部模块（扫描 cn.nortalin 与 com.goldgov），时区为请求日期格式所用的 GMT+8
 */
@SpringBootApplication(scanBasePackages = {"cn.nortalin", "com.goldgov"})
public class Application {

    static {
        // This runs when the class is initialized, before main. Every later date conversion that
        // relies on the default zone therefore works in GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    /** 甘特图任务的 Joda 时间（FlowchartTask）由 DateTimeSerializer 写出 */
    @Bean
    public Jackson2ObjectMapperBuilderCustomizer jodaDateTimeSerializer() {
        return builder -> builder.serializerByType(DateTime.class, new DateTimeSerializer());
    }
}
