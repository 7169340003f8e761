package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for AndroidPicker's AddressPicker (not served): a list dialog of the provinces in the
 * asset china_address.txt (lines "province:city,city,..."), then one of the picked province's
 * cities. A province without cities is picked at once with a null city.
 */
public class AddressPicker {
    private final Activity activity;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    /** Only mode 1, province and city, is offered: the one callers set. */
    public void setAddressMode(int addressMode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Plain list dialogs, one after another, stand in for AndroidPicker's wheel dialog, and
     * setAddressMode changes nothing here, while in AndroidPicker it chooses which wheels are
     * shown.
     */
    public void show() {
        List<ProvinceEntity> provinces = load();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) names[i] = provinces.get(i).getName();
        new AlertDialog.Builder(activity).setTitle("选择省份").setItems(names, (d, which) -> {
            ProvinceEntity province = provinces.get(which);
            List<CityEntity> cities = province.getCities();
            if (cities.isEmpty()) {
                listener.onAddressPicked(province, null, null);
                return;
            }
            String[] cityNames = new String[cities.size()];
            for (int i = 0; i < cityNames.length; i++) cityNames[i] = cities.get(i).getName();
            new AlertDialog.Builder(activity).setTitle(province.getName()).setItems(cityNames,
                    (d2, w) -> listener.onAddressPicked(province, cities.get(w), null)).show();
        }).show();
    }

    private List<ProvinceEntity> load() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("china_address.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split(":", -1);
                if (parts.length < 2) continue;
                List<CityEntity> cities = new ArrayList<>();
                for (String city : parts[1].split(",")) {
                    if (!city.trim().isEmpty()) cities.add(new CityEntity(city.trim()));
                }
                provinces.add(new ProvinceEntity(parts[0].trim(), cities));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return provinces;
    }
}
