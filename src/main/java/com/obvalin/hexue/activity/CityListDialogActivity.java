/*
 * Lets the user drill down from province to city to county through one list. initDatas requests
 * every place once, and showLevel rebuilds the list for the current level from that single list,
 * keeping only places under the province and city already chosen. choose records the clicked
 * level's id and name in address and advances level. returnAddress then finishes with the address
 * as the result, either after a county is picked or as soon as a city or county level has nothing
 * to offer.
 */
package com.obvalin.hexue.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvalin.hexue.entity.AddressInfo;
import com.obvalin.hexue.entity.ProvinceCityCountyBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseActivity;

/**
 * Picks a province, then a city, then a county from the places the server lists, and returns the
 * choice as an AddressInfo under "EXTRA_DATA". A level the places leave empty ends the choice.
 */
public class CityListDialogActivity extends BaseActivity {
    public ListView listView;
    public List<ProvinceCityCountyBean.Info> places = new ArrayList<>();
    // one entry per distinct place of the level shown
    public List<ProvinceCityCountyBean.Info> shown = new ArrayList<>();
    // 0 province, 1 city, 2 county
    public int level;
    public AddressInfo address = new AddressInfo();

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public void initViews() {
        initBaseTitle("选择地区");
        listView = getViewNoClickable(R.id.lv_city_list);
        // Positions map straight into shown because showLevel appends to shown and to names
        // together, one entry each.
        listView.setOnItemClickListener((parent, view, position, id) -> choose(shown.get(position)));
    }

    @Override
    public void initDatas() {
        getDataByGet(100, "/degreeEnglish/getProvinceInfo", null, ProvinceCityCountyBean.class);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        ProvinceCityCountyBean bean = (ProvinceCityCountyBean) data;
        if (bean.data != null) {
            places = bean.data;
        }
        // A response without data keeps the previous places, which start empty, so the province
        // list then shows nothing.
        showLevel();
    }

    public final void showLevel() {
        shown.clear();
        List<String> names = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (ProvinceCityCountyBean.Info place : places) {
            // && binds tighter than ||, so a place is skipped when a province is chosen and its
            // province differs, or when a city is chosen and its city differs.
            if (level > 0 && !address.provinceId.equals(place.provinceId)
                    || level > 1 && !address.cityId.equals(place.cityId)) {
                continue;
            }
            String id = level == 0 ? place.provinceId : level == 1 ? place.cityId : place.countyId;
            // The ids set keeps one row per id: rows (P1,C1), (P1,C2) and (P2,C3) show P1 and P2
            // at level 0, then C1 and C2 after choosing P1.
            if (areNotEmpty(id) && ids.add(id)) {
                shown.add(place);
                names.add(level == 0 ? place.provinceName : level == 1 ? place.cityName : place.countyName);
            }
        }
        // At level 0 an empty list stays on screen; at a lower level, having nothing to choose
        // returns the address as chosen so far.
        if (shown.isEmpty() && level > 0) {
            returnAddress();
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public final void choose(ProvinceCityCountyBean.Info place) {
        if (level == 0) {
            address.provinceId = place.provinceId;
            address.provinceName = place.provinceName;
        } else if (level == 1) {
            address.cityId = place.cityId;
            address.cityName = place.cityName;
        } else {
            address.countyId = place.countyId;
            address.countyName = place.countyName;
            returnAddress();
            return;
        }
        level++;
        showLevel();
    }

    public final void returnAddress() {
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_DATA", address));
        finish();
    }
}
