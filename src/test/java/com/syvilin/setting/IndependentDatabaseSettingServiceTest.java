/*
 * Runs SettingService under SETTING_DATABASE_INDEPENDENT on its own in-memory H2 database, with
 * caching turned on by the example application. It covers the full create, read, update and delete
 * cycle, missing ids, name lookups with defaults, the unique-name rule, and whether name lookups
 * see later updates and deletes. The database lasts across the tests, so each test uses names that
 * no other test here creates. This keeps the unique name column from failing whatever order the
 * tests run in.
 */
package com.syvilin.setting;

import com.syvilin.common.exception.ItemNotFoundException;
import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.service.SettingService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.test.context.ActiveProfiles;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * SettingService under SETTING_DATABASE_INDEPENDENT, on an in-memory database, with the example's
 * cache on.
 */
@SpringBootTest(classes = SettingExampleApplication.class,
        properties = "spring.datasource.jdbc-url=jdbc:h2:mem:independent;DB_CLOSE_DELAY=-1")
@ActiveProfiles("SETTING_DATABASE_INDEPENDENT")
class IndependentDatabaseSettingServiceTest {

    @Autowired
    private SettingService settingService;

    @Test
    void createListGetUpdateDelete() {
        Setting created = settingService.createSetting(new Setting("colour", "red"));
        // Rows from other tests may share the database, so the list is only checked to contain the
        // new id.
        assertThat(settingService.getSettingList()).extracting(Setting::getId).contains(created.getId());
        assertThat(settingService.getSettingById(created.getId()).getValue()).isEqualTo("red");

        Setting change = new Setting("colour", "blue");
        change.setId(created.getId());
        assertThat(settingService.updateSetting(change).getValue()).isEqualTo("blue");
        // Reading back by id checks that the change was stored, not merely echoed in the update's
        // answer.
        assertThat(settingService.getSettingById(created.getId()).getValue()).isEqualTo("blue");

        settingService.deleteSettingById(created.getId());
        assertThatThrownBy(() -> settingService.getSettingById(created.getId()))
                .isInstanceOf(ItemNotFoundException.class);
    }

    @Test
    void missingIdRaisesItemNotFound() {
        // No row here holds -1, so both the lookup and an update by that id must fail with
        // ItemNotFoundException.
        assertThatThrownBy(() -> settingService.getSettingById(-1)).isInstanceOf(ItemNotFoundException.class);
        Setting change = new Setting("size", "large");
        change.setId(-1);
        assertThatThrownBy(() -> settingService.updateSetting(change)).isInstanceOf(ItemNotFoundException.class);
    }

    @Test
    void nameFindsRowOrAnswersDefault() {
        settingService.createSetting(new Setting("max.retry.count", "5"));

        assertThat(settingService.getSettingByName("max.retry.count").getValue()).isEqualTo("5");
        assertThat(settingService.getSettingByName("timeout", "30").getValue()).isEqualTo("30");
        assertThatThrownBy(() -> settingService.getSettingByName("timeout"))
                .isInstanceOf(ItemNotFoundException.class);

        settingService.createSetting(new Setting("timeout", "10"));
        assertThat(settingService.getSettingByName("timeout", "30").getValue()).isEqualTo("10");
        // The unique name column rejects a second row named timeout, and the next line checks that
        // the first value is still there.
        assertThatThrownBy(() -> settingService.createSetting(new Setting("timeout", "20")))
                .isInstanceOf(DataIntegrityViolationException.class);
        assertThat(settingService.getSettingByName("timeout").getValue()).isEqualTo("10");
    }

    @Test
    void nameLookupSeesUpdateAndDelete() {
        Setting created = settingService.createSetting(new Setting("shade", "red"));
        assertThat(settingService.getSettingByName("shade").getValue()).isEqualTo("red");

        Setting change = new Setting("shade", "blue");
        change.setId(created.getId());
        settingService.updateSetting(change);
        // With caching on, this check and the one after the delete catch a name lookup that
        // answers an old value.
        assertThat(settingService.getSettingByName("shade").getValue()).isEqualTo("blue");

        settingService.deleteSettingById(created.getId());
        assertThatThrownBy(() -> settingService.getSettingByName("shade"))
                .isInstanceOf(ItemNotFoundException.class);
    }
}
