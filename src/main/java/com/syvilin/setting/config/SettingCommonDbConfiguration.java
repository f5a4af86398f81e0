package com.syvilin.setting.config;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Configuration of setting entities and repositories
 */
@Configuration
@EntityScan(basePackages = "com.syvilin.setting.entity")
@EnableJpaRepositories(basePackages = "com.syvilin.setting.repository")
@Profile("SETTING_DATABASE")
public class SettingCommonDbConfiguration {

}
