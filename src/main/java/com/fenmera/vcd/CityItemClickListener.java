/*
 * Handles a pick in the city dialog opened from the offer result list. It sets the chosen city as
 * current, relabels the filter button with its name, reloads results through a new
 * ResultListLoadTask and closes the dialog.
 */
package com.fenmera.vcd;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CityPickerClickListener listener;
	final Dialog dialog;
	CityItemClickListener(CityPickerClickListener citypickerclicklistener, Dialog dialog)
    {
        listener = citypickerclicklistener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // position indexes citys, the same array the dialog's adapter shows, so the tapped row
        // maps to its entry; the id string is parsed to an int.
        listener.task.activity.cityList.setCurrentCity(Integer.parseInt(listener.task.activity.cityList.citys[position].id));
        listener.task.activity.moreButton.setText(String.format(listener.task.activity.getString(R.string.filter_text), listener.task.activity.cityList.getCurrentCity().name));
        (new ResultListLoadTask(listener.task.activity)).execute();
        dialog.dismiss();
    }
}
