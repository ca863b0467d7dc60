/*
 * Opens a dialog listing activity.cityList.citys when the offer list's filter button is tapped.
 * The dialog is created before the item listener is attached, so CityItemClickListener can dismiss
 * it after a pick.
 */
package com.fenmera.vcd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class CityPickerClickListener implements View.OnClickListener {
    final CityListLoadTask task;
    CityPickerClickListener(com.fenmera.vcd.CityListLoadTask citylistloadtask)
    {
        task = citylistloadtask;
    }

    @Override
    public final void onClick(View view)
    {
       AlertDialog.Builder builder = new AlertDialog.Builder(task.activity);
       ListView listview = new ListView(task.activity);
       listview.setCacheColorHint(Color.TRANSPARENT);
       listview.setBackgroundResource(android.R.drawable.list_selector_background);
       // ArrayAdapter shows each city through its toString(). Row positions match citys indexes,
       // which the item listener relies on.
       listview.setAdapter(new ArrayAdapter(task.activity, android.R.layout.simple_list_item_1, task.activity.cityList.citys));
       builder.setView(listview);
       Dialog dialog = builder.create();
       listview.setOnItemClickListener(new CityItemClickListener(this, dialog));
       dialog.show();
    }
}
