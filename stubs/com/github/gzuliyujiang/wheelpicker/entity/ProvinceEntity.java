package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

/**
 * Replacement for AndroidPicker's province (not served): a province and its cities (maybe none).
 */
public class ProvinceEntity {
    private final String name;
    private final List<CityEntity> cities;

    public ProvinceEntity(String name, List<CityEntity> cities) {
        this.name = name;
        this.cities = cities;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getCities() {
        return cities;
    }
}
