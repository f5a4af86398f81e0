package com.syvilin.setting.repository;

import com.syvilin.setting.entity.SettingDbEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Keeps settings in the database under the profiles SETTING_DATABASE and
 * SETTING_DATABASE_INDEPENDENT.
 */
public interface DatabaseSettingRepository extends JpaRepository<SettingDbEntity, Integer> {

    Optional<SettingDbEntity> findByName(String name);
}
