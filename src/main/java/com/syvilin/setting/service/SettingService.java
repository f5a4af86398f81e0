package com.syvilin.setting.service;

import com.syvilin.setting.entity.Setting;

import java.util.List;

/**
 * Named settings, kept in a properties file or a database according to the active profile.
 */
public interface SettingService {

    Setting createSetting(Setting setting);

    List<Setting> getSettingList();

    Setting getSettingById(int id);

    Setting getSettingByName(String name);

    Setting getSettingByName(String name, String defaultValue);

    Setting updateSetting(Setting setting);

    String deleteSettingById(int id);
}
