/*
 * Reads two raw resources of comma-separated GBK text once, at creation, into Province objects,
 * each holding the cities whose province code matches its code. create stores the context and
 * resource ids, then calls loadData, which needs loadProvinces to fill the field before cities are
 * grouped. getProvinces returns that list. An IOException is printed and leaves the list null or
 * without cities, while a malformed number throws out of create.
 */
package com.zalremex.utils;

import android.content.Context;

import com.zalremex.data.City;
import com.zalremex.data.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RegionLoader {
    private static final String SEPARATOR = ",";
    private Context context;
    private List<Province> provinces;
    private int provinceResId;
    private int cityResId;

    private RegionLoader() {
    }

    public static RegionLoader create(Context context, int provinceResId, int cityResId) {
        RegionLoader loader = new RegionLoader();
        loader.context = context;
        loader.provinceResId = provinceResId;
        loader.cityResId = cityResId;
        loader.loadData();
        return loader;
    }

    private void loadData() {
        try {
            // 加载省份列表
            loadProvinces();
            // 加载城市列表
            List<City> cities = loadCities();
            // 将每个省的城市填充进原来的省份对象
            for (Province province : provinces) {
                List<City> list = new ArrayList<>();
                for (City city : cities) {
                    // Each province scans every city, so the cost is provinces times cities; a
                    // city matching no province is dropped.
                    if (city.getProvince_code() == province.getCode()) {
                        list.add(city);
                    }
                }
                province.setCities(list);
            }

            System.out.println();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadProvinces() throws IOException {
        List<String> lines = readLines(context, provinceResId);
        provinces = new ArrayList<>();
        for (String line : lines) {
            String[] datas = split(line, SEPARATOR);
            // Lines without exactly three fields are skipped; field 1 is parsed as the code that
            // cities are matched against.
            if (datas.length == 3) {
                // 华东,310000,上海
                Province province = new Province(datas[0], datas[2], Integer.parseInt(datas[1]));
                provinces.add(province);
            }
        }
    }

    private List<City> loadCities() throws IOException {
        List<String> lines = readLines(context, cityResId);
        List<City> cities = new ArrayList<>();
        for (String line : lines) {
            String[] datas = split(line, SEPARATOR);
            // Only lines with six fields are kept, and fields 4 and 5 are ignored. String.split
            // drops trailing empty strings, so a line ending in empty fields has fewer than six
            // and is skipped.
            if (datas.length == 6) {
                cities.add(new City(datas[1], Integer.parseInt(datas[0]), Integer.parseInt(datas[2]), Integer.parseInt(datas[3])));
            }
        }
        return cities;
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * 分割字符串
     *
     * @param line 字符串
     * @return 分割后的字符串数组
     */
    private static String[] split(String line, String separator) {
        return line.split(separator);
    }

    /**
     * 从一个资源文件中读取所有行
     *
     * @param context 上下文
     * @param resId   资源id
     * @return 行数据列表
     * @throws IOException IO异常
     */
    private static List<String> readLines(Context context, int resId) throws IOException {
        InputStream is = context.getResources().openRawResource(resId);
        // The resources must be GBK-encoded for their text to decode correctly.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "GBK"));
        List<String> lines = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        return lines;
    }
}
