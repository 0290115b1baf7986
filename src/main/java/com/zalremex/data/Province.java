/*
 * Plain holder for a province's region, name, numeric code and city list. Nothing here loads or
 * orders the cities.
 */
package com.zalremex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份 with its cities.
 */
public class Province {
    private String region = "";
    private String name = "";
    private int code;
    /**
     * Starts as an empty list, so getCities is non-null unless setCities is given null.
     */
    private List<City> cities = new ArrayList<City>();

    public Province(String region, String name, int code) {
        this.region = region;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns region, the constructor's first argument, not name.
     */
    public String getName_key() {
        return region;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
