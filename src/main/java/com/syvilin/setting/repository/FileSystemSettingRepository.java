/*
 * Stores settings as key/value pairs in a Java properties file whose location comes from
 * settings.property.source, and is active only under the SETTING_FILE profile. The save, delete
 * and lookup methods each read the whole file into a fresh Properties object, so no state is kept
 * between calls. Save and delete then write the whole file back. Names become keys through toKey,
 * and exceptions from reading or writing are wrapped in SettingException.
 */
package com.syvilin.setting.repository;

import com.syvilin.common.exception.NotImplementedException;
import com.syvilin.setting.entity.Setting;
import com.syvilin.setting.exception.SettingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;
import org.springframework.util.ResourceUtils;

@Profile("SETTING_FILE")
@Component
public class FileSystemSettingRepository {

    private static final Logger log = LoggerFactory.getLogger(FileSystemSettingRepository.class);

    /**
     * The path is read through ResourceUtils.getFile and written through FileOutputStream, so it
     * must name a file on disk that both accept.
     */
    @Value("${settings.property.source}")
    private String propertiesFileLocation;

    public Setting save(Setting setting) {
        try {
            Properties prop = readPropertiesFile(propertiesFileLocation);
            // Only name and value are stored, under the key that findByName looks up: the name
            // lowercased, with spaces turned into dots. Saving the same name again replaces the
            // value.
            prop.put(toKey(setting.getName()), setting.getValue());
            writePropertiesFile(propertiesFileLocation, prop);
            return setting;
        } catch (Exception e) {
            // SettingException is thrown from a method that declares no checked exceptions, so the
            // checked I/O failures reach callers unchecked.
            throw new SettingException(e);
        }
    }

    public Optional<Setting> findById(int id) {
        throw new NotImplementedException();
    }

    public List<Setting> findAll() {
        List<Setting> result = new ArrayList<>();
        try {
            log.error("Properties file location is >>" + propertiesFileLocation);
            Properties prop = readPropertiesFile(propertiesFileLocation);
            // Names come back as the stored keys, so a setting saved as "Max Size" is listed with
            // the name "max.size".
            prop.forEach((key, value) -> result.add(new Setting((String) key, (String) value)));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SettingException(e);
        }
    }

    public void deleteById(int id) {
        throw new NotImplementedException();

    }

    public Setting getById(int id) {
        throw new NotImplementedException();
    }

    public void delete(Setting settingToDelete) {
        try {
            Properties prop = readPropertiesFile(propertiesFileLocation);
            // Removing a key that is absent changes nothing, but the file is still rewritten.
            prop.remove(toKey(settingToDelete.getName()));
            writePropertiesFile(propertiesFileLocation, prop);
        } catch (Exception e) {
            throw new SettingException(e);
        }
    }

    public Optional<Setting> findByName(String name) {
        try {
            Properties prop = readPropertiesFile(propertiesFileLocation);
            // For example, "Max Size" is looked up as "max.size". The Setting returned keeps the
            // caller's name, not the key.
            String value = (String) prop.get(toKey(name));
            if (value == null) return Optional.empty();
            return Optional.of(new Setting(name, value));
        } catch (Exception e) {
            throw new SettingException(e);
        }
    }

    // The key a name is stored and looked up under.
    private static String toKey(String name) {
        // Only the space character is replaced, so "A  B" gives "a..b" and tabs stay as they are.
        // A null name throws here, and the callers wrap that in SettingException.
        return name.replaceAll(" ", ".").toLowerCase();
    }

    private static Properties readPropertiesFile(String fileName) throws Exception {
        FileInputStream fis = null;
        Properties prop;
        try {
            File file = ResourceUtils.getFile(fileName);
            // A file not written yet holds no settings.
            if (!file.exists()) return new Properties();
            fis = new FileInputStream(file);
            prop = new Properties();
            prop.load(fis);
        } finally {
            // Closing in finally frees the file handle even when load fails.
            if (fis != null) fis.close();
        }
        return prop;
    }

    private static void writePropertiesFile(String fileName, Properties properties) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // With a null comment, store writes only a timestamp comment line above the entries.
            // Any comments the file held before are lost, because load drops them.
            properties.store(fos, null);
        } finally {
            if (fos != null) fos.close();
        }
    }
}
