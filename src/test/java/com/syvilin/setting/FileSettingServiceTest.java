/*
 * Runs SettingService under SETTING_FILE against a properties file in target, pointed to by
 * settings.property.source, and checks listing, lookup by name and defaults. The file is deleted
 * before each test, so nothing one test writes is seen by another.
 */
package com.syvilin.setting;

import com.syvilin.common.exception.ItemNotFoundException;
import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.service.SettingService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.entry;

/**
 * SettingService under SETTING_FILE, on a properties file made fresh for each test.
 */
@SpringBootTest(classes = SettingExampleApplication.class,
        properties = "settings.property.source=target/file-test-settings.properties")
@ActiveProfiles("SETTING_FILE")
class FileSettingServiceTest {

    /**
     * Must be the same path as the settings.property.source property above, or the delete and the
     * read below would miss the file the service writes.
     */
    private static final Path FILE = Path.of("target/file-test-settings.properties");

    @Autowired
    private SettingService settingService;

    @BeforeEach
    void removeFile() throws Exception {
        Files.deleteIfExists(FILE);
    }

    @Test
    void createThenList() {
        settingService.createSetting(new Setting("max.retry.count", "3"));
        settingService.createSetting(new Setting("colour", "red"));

        // toMap throws on a repeated key, so this check also requires each created name to appear
        // only once in the list.
        assertThat(settingService.getSettingList().stream()
                .collect(Collectors.toMap(Setting::getName, Setting::getValue)))
                .containsOnly(entry("max.retry.count", "3"), entry("colour", "red"));
    }

    @Test
    void nameLooksUpLowercaseDottedKey() {
        settingService.createSetting(new Setting("max.retry.count", "3"));

        // A spaced, mixed-case name is expected to find the value stored under max.retry.count,
        // and the returned setting keeps the name as it was asked.
        Setting found = settingService.getSettingByName("Max Retry Count");
        assertThat(found.getName()).isEqualTo("Max Retry Count");
        assertThat(found.getValue()).isEqualTo("3");
        assertThatThrownBy(() -> settingService.getSettingByName("Min Retry Count"))
                .isInstanceOf(ItemNotFoundException.class);

        // A name written with spaces and capitals is found again when asked for exactly as
        // written.
        settingService.createSetting(new Setting("Retry Delay", "10"));
        assertThat(settingService.getSettingByName("Retry Delay").getValue()).isEqualTo("10");
    }

    @Test
    void defaultForMissingNameIsNotWritten() throws Exception {
        settingService.createSetting(new Setting("colour", "red"));

        assertThat(settingService.getSettingByName("timeout", "30").getValue()).isEqualTo("30");
        // The read depends on the create above having written the file, since the file is removed
        // before each test; the default must come back without being stored.
        assertThat(Files.readString(FILE)).doesNotContain("timeout");
    }
}
