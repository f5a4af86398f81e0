/*
 * Serves settings from a JPA repository when either database profile is active, converting each
 * SettingDbEntity row to a Setting before it is returned. Name lookups go through the "Settings"
 * cache, and each write method clears that whole cache so later name lookups read current rows. A
 * missing id or name raises ItemNotFoundException, except in the lookup that takes a default,
 * which returns an unsaved Setting instead.
 */
package com.syvilin.setting.service.impl;

import com.syvilin.common.entity.EntityConstants;
import com.syvilin.common.exception.ItemNotFoundException;
import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.entity.SettingDbEntity;
import com.syvilin.setting.repository.DatabaseSettingRepository;
import com.syvilin.setting.service.SettingService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service
@Profile({"SETTING_DATABASE", "SETTING_DATABASE_INDEPENDENT"})
@CacheConfig(cacheNames = "Settings")
public class DatabaseSettingServiceImpl implements SettingService {

    private final DatabaseSettingRepository databaseSettingRepository;

    // A default cached for the new name would otherwise outlive the row, so the cache is cleared.
    @Override
    @CacheEvict(allEntries = true)
    public Setting createSetting(Setting setting) {
        SettingDbEntity entity = new SettingDbEntity();
        entity.setId(setting.getId());
        entity.setName(setting.getName());
        entity.setValue(setting.getValue());
        entity.setLastModifiedBy(setting.getLastModifiedBy());
        // Converting the entity that save returns, not the one built here, gives back the state as
        // save left it.
        return databaseSettingRepository.save(entity).toSetting();
    }

    @Override
    public List<Setting> getSettingList() {
        // This list is not cached, so each call reads every row.
        return databaseSettingRepository.findAll().stream().map(SettingDbEntity::toSetting).collect(Collectors.toList());
    }

    @Override
    public Setting getSettingById(int id) {

        return databaseSettingRepository.findById(id)
                .map(SettingDbEntity::toSetting)
                .orElseThrow(() -> new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", id)));
    }

    @Override
    @Cacheable
    public Setting getSettingByName(String name) {
        return databaseSettingRepository.findByName(name)
                .map(SettingDbEntity::toSetting)
                .orElseThrow(() -> new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", name)));
    }

    @Override
    @Cacheable
    public Setting getSettingByName(String name, String defaultValue) {
        return databaseSettingRepository.findByName(name)
                .map(SettingDbEntity::toSetting)
                .orElseGet(() -> new Setting(name, defaultValue));
    }

    // Lookups are cached by name, which an id does not give, so the whole cache is cleared.
    @Override
    @CacheEvict(allEntries = true)
    public Setting updateSetting(Setting setting) {
        SettingDbEntity settingFound = databaseSettingRepository.findById(setting.getId())
                .orElseThrow(() -> new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", setting.getId())));
        // All properties with matching names are copied except id, including null ones, so a null
        // value in the request overwrites the stored value.
        BeanUtils.copyProperties(setting, settingFound, "id");
        return databaseSettingRepository.save(settingFound).toSetting();
    }

    @Override
    @CacheEvict(allEntries = true)
    public String deleteSettingById(int id) {
        databaseSettingRepository.deleteById(id);
        return EntityConstants.getDeletedMessage("Setting", id);
    }

    /**
     * Defined constructor to inject dependencies
     */
    public DatabaseSettingServiceImpl(DatabaseSettingRepository databaseSettingRepository) {
        this.databaseSettingRepository = databaseSettingRepository;
    }

}
