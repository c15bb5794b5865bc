/*
 * Title-less dialog listing service cities in a RecyclerView. A tap on a city goes through
 * CityAdapter and CityClickListener to the OnCityClickListener given at construction. The dialog
 * never dismisses itself; the listener receives it and can close it.
 */
package com.kakao.topkber.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.kakao.topkber.R;
import com.kakao.topkber.model.bean.ServiceCity;

import java.util.List;

public class CityPickerDialog extends Dialog {

    private List<ServiceCity> cities;
    /**
     * Package-private so CityClickListener can read it.
     */
    OnCityClickListener listener;

    public CityPickerDialog(Context context, List<ServiceCity> cities, OnCityClickListener listener) {
        super(context, R.style.DialogStyle);
        this.cities = cities;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_city_picker_dialog);
        initViews();
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // More than three cities use a two-column grid, otherwise a single column. Four cities
        // give two rows of two; three cities give three rows.
        if (cities != null && cities.size() > 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CityAdapter(this, getContext(), R.layout.item_city, cities));
    }
}
