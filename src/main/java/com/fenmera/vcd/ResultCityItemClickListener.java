/*
 * Applies a city picked in the merchant result list's dialog. It sets the city as current,
 * relabels the city filter button with its name, rebuilds the filter parameters and reloads from
 * the first page before closing the dialog.
 */
package com.fenmera.vcd;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ResultCityItemClickListener implements AdapterView.OnItemClickListener {
	final Dialog dialog;
	final ResultCityPickerClickListener listener;

	ResultCityItemClickListener(
			com.fenmera.vcd.ResultCityPickerClickListener resultcitypickerclicklistener,
			Dialog dialog) {
		listener = resultcitypickerclicklistener;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		// position indexes citys, the array that ResultCityPickerClickListener gave the dialog's
		// adapter; the entry's id string is parsed to an int.
		listener.activity.cityList.setCurrentCity(Integer
				.parseInt(listener.activity.cityList.citys[position].id));
		listener.activity.cityFilterButton.setText(String.format(
				listener.activity.getString(R.string.filter_text),
				listener.activity.cityList.getCurrentCity().name));
		// The query parameters are updated for the new city before loadFirstPage reads them.
		ResultListActivity.applyCityFilter(listener.activity);
		ResultListActivity.loadFirstPage(listener.activity, listener.activity.queryParams);
		dialog.dismiss();
	}
}
