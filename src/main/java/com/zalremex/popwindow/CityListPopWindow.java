/*
 * A full-screen, focusable popup listing provinces on the left and the chosen province's cities on
 * the right. The constructor loads provinces through RegionLoader into a ProvinceAdapter. It
 * attaches ProvinceClickListener and CityItemClickListener, both given this window, which lets
 * them reach its package-private selection fields, adapters and callback. Both adapters draw rows
 * through textRow. show places the popup at the bottom of the anchor's window.
 */
package com.zalremex.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.City;
import com.zalremex.data.Province;
import com.zalremex.utils.RegionLoader;

import java.util.List;

/**
 * A popup with the provinces on the left and the chosen province's cities on the right.
 */
public class CityListPopWindow extends PopupWindow {

    public interface OnCitySelectListener {
        void onCitySelected(String province, String provinceKey, String city);
    }

    private final Context context;
    private final View anchor;
    OnCitySelectListener callback;
    ProvinceAdapter provinceAdapter;
    Province selectedProvince;
    City selectedCity;
    List<City> cities;
    CityAdapter cityAdapter;
    ListView cityListView;
    /**
     * -1 matches no position, so no province row is highlighted until this holds a real index.
     */
    int selectedProvincePosition = -1;

    public CityListPopWindow(Context context, View anchor) {
        // MATCH_PARENT on both sides covers the screen. The final true makes the window focusable,
        // so it takes input while open.
        super(LayoutInflater.from(context).inflate(R.layout.city_list_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        this.anchor = anchor;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        List<Province> provinces = RegionLoader.create(context, R.raw.province, R.raw.city).getProvinces();
        provinceAdapter = new ProvinceAdapter(provinces);
        ListView provinceListView = (ListView) getContentView().findViewById(R.id.list_province);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new ProvinceClickListener(this));
        // No adapter is set on the city list here. It shows nothing until one is set, e.g. a
        // CityAdapter over a province's cities.
        cityListView = (ListView) getContentView().findViewById(R.id.list_city);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.callback = listener;
    }

    public void show() {
        // The anchor only supplies the window. Gravity.BOTTOM with zero offsets puts the popup
        // against that window's bottom edge.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private TextView textRow(View convertView, ViewGroup parent, String text, boolean selected) {
        // A row offered for reuse is kept. Otherwise simple_list_item_1 is inflated, whose root is
        // a TextView, so the cast holds either way.
        TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(text);
        // Set on every call, so a recycled row that was grey does not stay grey for another item.
        row.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }

    class ProvinceAdapter extends BaseAdapter {
        private final List<Province> provinces;

        ProvinceAdapter(List<Province> provinces) {
            this.provinces = provinces;
        }

        List<Province> getProvinces() {
            return provinces;
        }

        @Override
        public int getCount() {
            return provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the row at selectedProvincePosition is grey. After the selection changes, the
            // rows must be redrawn for the old highlight to clear.
            return textRow(convertView, parent, provinces.get(position).getName(), position == selectedProvincePosition);
        }
    }

    class CityAdapter extends BaseAdapter {
        private final List<City> list;

        CityAdapter(List<City> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return textRow(convertView, parent, list.get(position).getName(), false);
        }
    }
}
