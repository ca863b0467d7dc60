/*
 * Notice dialog with no title and a transparent window background that can't be closed by an
 * outside tap or Back. Its text links a web address inline, and tapping the website view opens the
 * official URL in a browser and closes the dialog.
 */
package com.fenmera.vcd.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenmera.vcd.R;
import com.fenmera.vcd.base.BaseDialog;

public final class DecommissionDialog extends BaseDialog implements View.OnClickListener {

	private TextView contentView, websiteView;
	
	
	public DecommissionDialog(final Context context) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// This must come before content is set; BaseDialog sets content later in onCreate, which
		// runs when the dialog is shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public final void setupContent() {
		String text = getContext().getResources().getString(R.string.decom_content);
		SpannableString ss = new SpannableString(text);
		// link the web address found in the text
		int start = text.indexOf("www");
		// Adding 6, the length of "com.hk", makes the span end just after that suffix, so it
		// covers the text from "www" through "com.hk".
		int end = text.indexOf("com.hk") + 6;
		ss.setSpan(new URLSpan("https://www.cardoffers.example"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		contentView.setText(ss);
		// Without LinkMovementMethod the URLSpan would be drawn but taps would not open it.
		contentView.setMovementMethod(LinkMovementMethod.getInstance()); 
	}

	@Override
	public final void bindViews(View dialogView) {
		contentView = (TextView) dialogView.findViewById(R.id.tv_content);
		websiteView = (TextView) dialogView.findViewById(R.id.tv_official_website);
		websiteView.setOnClickListener(this);
	}
	
	@Override
	public final void onBackPressed() {
		// not allow back pressed
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.tv_official_website :
			String officialWebsite = getContext().getResources().getString(R.string.decom_official_url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(officialWebsite));
	        getContext().startActivity(intent);
	        dismiss();
			break;
		}
	}

}
