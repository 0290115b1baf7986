/*
 * Value object for one city whose code and province_code can be read but not changed after
 * construction; only the name has a setter.
 */
package com.zalremex.data;


/**
 * 城市 (code, name, province code, level).
 */
public class City {
    private String name = "";
    /**
     * Numeric code that identifies this city; province_code holds the code of the province it
     * belongs to.
     */
    private int code;
    private int province_code;
    private int level;

    public City(String name, int code, int province_code, int level) {
        this.name = name;
        this.code = code;
        this.province_code = province_code;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public int getProvince_code() {
        return province_code;
    }
}
