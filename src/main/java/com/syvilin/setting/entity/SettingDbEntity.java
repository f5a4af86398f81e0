package com.syvilin.setting.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The row that DatabaseSettingRepository keeps for a setting.
 */
@Entity
public class SettingDbEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    // findByName answers at most one row, so a name is kept once.
    @Column(unique = true)
    private String name;

    // VALUE is a keyword in H2, so the column takes another name.
    @Column(name = "setting_value")
    private String value;

    private String lastModifiedBy;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Setting toSetting() {
        Setting setting = new Setting(name, value);
        setting.setId(id);
        setting.setLastModifiedBy(lastModifiedBy);
        return setting;
    }
}
