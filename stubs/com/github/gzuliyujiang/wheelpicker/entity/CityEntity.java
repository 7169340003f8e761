package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Replacement for AndroidPicker's city (not served): a city of the picker's data.
 */
public class CityEntity {
    private final String name;

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
