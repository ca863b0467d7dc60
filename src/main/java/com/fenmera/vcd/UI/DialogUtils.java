package com.fenmera.vcd.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.fenmera.vcd.R;

public final class DialogUtils {
	// Create alert dialog for error
	public static AlertDialog createErrorDialog(Context context) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);		
		// Not cancelable by back or outside touch, so the OK button, which cancels the dialog, is
		// the only way to close it.
		builder.setMessage("Cannot connect to server. Please check your connection settings.")
			.setCancelable(false)
			.setNegativeButton("OK", new CancelOnClickListener());
		return builder.create();
	}
	
	public static void setCopyright(Resources res, TextView tv) 
	{
		tv.setText(String.format(res.getString(R.string.copyright), "@2011")); 	
	}
}
