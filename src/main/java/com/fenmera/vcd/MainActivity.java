/*
 * Entry screen. onCreate reads the saved language preferences. If a language was chosen before, it
 * applies that language and goes straight to ShortcutMenuActivity; otherwise it waits for the
 * button that opens LanguagePickerActivity for a result. The locale captured in onCreate is
 * compared in onResume, and the layout is rebuilt when the language has changed.
 */
package com.fenmera.vcd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.preferences.SettingsStore;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.DialogUtils;

import java.util.Locale;

public class MainActivity extends Activity {
	/**
	 * The default locale as it was in onCreate; onResume compares against it.
	 */
	protected Locale currentLocale;

	/**
	 * Request code used for the picker; onActivityResult matches on it.
	 */
	int languageRequestCode = 0;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The menu starts only when the picker returns RESULT_OK.
		if (requestCode == languageRequestCode && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(this, ShortcutMenuActivity.class);
			startActivity(intent);
		}

	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        
        DialogUtils.setCopyright(getResources(), (TextView)findViewById(R.id.copyright_text));
        currentLocale = Locale.getDefault();
        
        SettingsStore prefs = ((VCDApplication)getApplication()).getPreferences();
        
        // languageSelected defaults to false, so on first run this screen stays open.
        boolean languageSelected = prefs.getBoolean("languageSelected", false);
        boolean languageEnglish = prefs.getBoolean("languageEnglish", true);
        boolean languageTC = prefs.getBoolean("languageTraditionalChinese", true);
        
        // English takes precedence, then traditional Chinese, and the CN language applies only
        // when both flags are false. For example, English false and TC true selects TC.
        if (languageSelected) {
        	if (languageEnglish) {
        		LanguageSelector.selectLangEnglish(this);
        	} else if (languageTC) {
        		LanguageSelector.selectLangTC(this);
        	} else {
        		LanguageSelector.selectLangCN(this);
        	}
        	
    		Intent intent = new Intent(this, ShortcutMenuActivity.class);
    		startActivity(intent);
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        FlurryAgent.onPageView();
        FlurryAgent.onEvent("Main View", null);
    	if (!currentLocale.getLanguage().equalsIgnoreCase(Locale.getDefault().getLanguage())) {
    		this.setContentView(R.layout.main);
            DialogUtils.setCopyright(getResources(), (TextView)findViewById(R.id.copyright_text));
    	}
        
    }

    @Override
    public void onStart() {
    	super.onStart();
    	// The session opened here is closed in onStop.
    	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
            super.onStop();
            FlurryAgent.onEndSession(this);
    }

    /**
     * Opens the picker for a result, using the same request code that onActivityResult checks.
     */
    public void selectLangButtonDidPress(View view) {
		Intent intent = new Intent(this, LanguagePickerActivity.class);
		startActivityForResult(intent, languageRequestCode);
	}
    
}
