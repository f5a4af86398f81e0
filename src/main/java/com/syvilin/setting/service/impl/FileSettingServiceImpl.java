/*
 * Implements the setting service over the properties-file repository under the SETTING_FILE
 * profile. Each call is passed to the repository, and an empty name lookup becomes either
 * ItemNotFoundException or a default Setting. Nothing is cached here, so each name lookup reads
 * the file again.
 */
package com.syvilin.setting.service.impl;

import com.syvilin.common.entity.EntityConstants;
import com.syvilin.common.exception.ItemNotFoundException;
import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.repository.FileSystemSettingRepository;
import com.syvilin.setting.service.SettingService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Service
@Profile("SETTING_FILE")
public class FileSettingServiceImpl implements SettingService {
    private final FileSystemSettingRepository settingRepository;

    @Override
    public Setting createSetting(Setting setting) {
        // save returns its argument, so the caller gets back the same object. A name that already
        // exists has its value replaced rather than duplicated.
        return settingRepository.save(setting);
    }

    @Override
    public List<Setting> getSettingList() {
        return settingRepository.findAll();
    }

    @Override
    public Setting getSettingById(int id) {
        return settingRepository.findById(id).orElseThrow(() -> new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", id)));
    }

    @Override
    public Setting getSettingByName(String name) {
        return settingRepository.findByName(name)
                .orElseThrow(() -> new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", name)));

    }
    @Override
    public Setting getSettingByName(String name, String defaultValue) {
        // The default Setting is returned only and not written to the file, so the next lookup
        // still finds nothing.
        return settingRepository.findByName(name).orElseGet(() -> new Setting(name, defaultValue));
    }

    @Override
    public Setting updateSetting(Setting setting) {
        Optional<Setting> settingFound = settingRepository.findById(setting.getId());
        if (settingFound.isPresent()) {
            Setting settingFoundUpdate = settingFound.get();
            // Copying everything but id lets the incoming name and value replace the found ones;
            // save then stores them under the key built from the resulting name.
            BeanUtils.copyProperties(setting, settingFoundUpdate, "id");
            return settingRepository.save(settingFoundUpdate);
        }
        throw new ItemNotFoundException(EntityConstants.getEntityNotFoundMessage("Setting", setting.getId()));
    }

    @Override
    public String deleteSettingById(int id) {
        settingRepository.deleteById(id);
        return EntityConstants.getDeletedMessage("Setting", id);
    }
    public FileSettingServiceImpl(FileSystemSettingRepository settingRepository) {
        this.settingRepository = settingRepository;
    }

}
