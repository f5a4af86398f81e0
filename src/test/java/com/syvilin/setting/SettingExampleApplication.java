/*
 * Starts a Spring Boot context from the command line, turns the plain arguments into one
 * SettingService call and prints what that call returns. Options such as the active profile are
 * read by Spring and left out of the call.
 */
package com.syvilin.setting;

import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.service.SettingService;

import java.util.List;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * An example host application: boots under the profile given as --spring.profiles.active=...,
 * makes the one SettingService call that the other arguments name and prints its result.
 */
@SpringBootApplication
@EnableCaching
public class SettingExampleApplication {

    public static void main(String[] args) {
        // The context is closed once the result is printed, so the program ends after a single
        // call.
        try (ConfigurableApplicationContext context = SpringApplication.run(SettingExampleApplication.class, args)) {
            // For --spring.profiles.active=SETTING_FILE update 4 colour blue this list is [update,
            // 4, colour, blue].
            List<String> call = context.getBean(ApplicationArguments.class).getNonOptionArgs();
            System.out.println(call(context.getBean(SettingService.class), call));
        }
    }

    private static Object call(SettingService service, List<String> call) {
        // An empty argument list fails here with an index error.
        switch (call.get(0)) {
            case "create":
                return service.createSetting(new Setting(call.get(1), call.get(2)));
            case "list":
                return service.getSettingList();
            case "get":
                return service.getSettingById(Integer.parseInt(call.get(1)));
            case "name":
                // A third argument is taken as the default value; only the one-argument form
                // throws for a missing name.
                return call.size() > 2 ? service.getSettingByName(call.get(1), call.get(2))
                        : service.getSettingByName(call.get(1));
            case "update":
                // The arguments after update are id, name and value, so the example above builds
                // the setting colour=blue with id 4.
                Setting setting = new Setting(call.get(2), call.get(3));
                setting.setId(Integer.parseInt(call.get(1)));
                return service.updateSetting(setting);
            case "delete":
                return service.deleteSettingById(Integer.parseInt(call.get(1)));
            default:
                throw new IllegalArgumentException("Unknown call: " + call.get(0));
        }
    }
}
