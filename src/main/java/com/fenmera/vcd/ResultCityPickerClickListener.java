/*
 * Shows the merchant result list's city picker as a dialog built around a plain ListView of
 * activity.cityList.citys. The dialog exists before the item listener is attached, because
 * ResultCityItemClickListener needs it to dismiss the picker after a choice.
 */
package com.fenmera.vcd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class ResultCityPickerClickListener implements View.OnClickListener {

	final ResultListActivity activity;

	ResultCityPickerClickListener(ResultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ListView listview = new ListView(activity);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setBackgroundResource(android.R.drawable.list_selector_background);
		listview.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.cityList.citys));
		builder.setView(listview);
		Dialog dialog = builder.create();
		listview.setOnItemClickListener(new ResultCityItemClickListener(this,
				dialog));
		dialog.show();
	}
}
