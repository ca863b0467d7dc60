/*
 * Portrait screen with three language buttons. Each handler applies its language through
 * LanguageSelector and then starts ShortcutMenuActivity. The handler methods take a View, the form
 * Android requires for onClick handlers named in a layout.
 */
package com.fenmera.vcd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class LanguagePickerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.language_picker);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		// The title is centred and set to the multilingual prompt.
		final TextView textView = (TextView)findViewById(R.id.navbar_title);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText(R.string.select_your_country_and_language_multi);
	}

    @Override
    public void onResume() {
            super.onResume();
            // Counts a page view on each resume.
            FlurryAgent.onPageView();
            FlurryAgent.onEvent("Language Picker View",null);
    }
    
    @Override
    public void onStart() {
            super.onStart();
            // The session opened here is closed in onStop.
            FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");
    }
    
    @Override
    public void onStop() {
            super.onStop();
            FlurryAgent.onEndSession(this);
    }

	
	/**
	 * Unlike the other two handlers, this one logs no analytics event.
	 */
	public void selectLangCN(View view) {
		LanguageSelector.selectLangCN(this);
		
		Intent intent = new Intent(this, ShortcutMenuActivity.class);
		startActivity(intent);		
	}
	
	
	
		public void selectLangEnglish(View view) {
		FlurryAgent.onEvent("Language Picker - English Click", null);
		LanguageSelector.selectLangEnglish(this);
		
		Intent intent = new Intent(this, ShortcutMenuActivity.class);
		startActivity(intent);		
	}
	
	public void selectLangTC(View view) {
		FlurryAgent.onEvent("Language Picker - TC Click", null);
		LanguageSelector.selectLangTC(this);
		Intent intent = new Intent(this, ShortcutMenuActivity.class);
		startActivity(intent);		
	}
	
}
