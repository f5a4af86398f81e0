package com.syvilin.setting.entity;

/**
 * A named setting as every SettingService call takes and returns it. The id is null until a
 * database has stored the setting, and stays null under the properties file.
 */
public class Setting {

    private Integer id;
    private String name;
    private String value;
    private String lastModifiedBy;

    public Setting(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    @Override
    public String toString() {
        return "Setting[id=" + id + ", name=" + name + ", value=" + value + ", lastModifiedBy=" + lastModifiedBy + "]";
    }
}
