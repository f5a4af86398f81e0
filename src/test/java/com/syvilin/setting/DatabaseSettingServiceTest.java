/*
 * Boots the example application under SETTING_DATABASE against a named in-memory H2 database and
 * checks that a created setting can be fetched again by the id the store gave it.
 */
package com.syvilin.setting;

import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.service.SettingService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * SettingService under SETTING_DATABASE, on an in-memory database.
 */
@SpringBootTest(classes = SettingExampleApplication.class,
        properties = "spring.datasource.jdbc-url=jdbc:h2:mem:database;DB_CLOSE_DELAY=-1")
@ActiveProfiles("SETTING_DATABASE")
class DatabaseSettingServiceTest {

    @Autowired
    private SettingService settingService;

    @Test
    void createThenGetById() {
        Setting created = settingService.createSetting(new Setting("colour", "red"));

        // The id comes from the returned setting, because the one passed in carries none until the
        // database has stored it.
        assertThat(settingService.getSettingById(created.getId()).getValue()).isEqualTo("red");
    }
}
