/*
 * Switches the app language to simplified Chinese, English or traditional Chinese. Each method
 * stores the choice as flags in the settings store, sets the process default locale, and pushes
 * that locale into the base context's resource configuration so that later resource lookups use
 * it. The context must be an Activity whose application is VCDApplication and which is a
 * ContextWrapper; otherwise the casts throw ClassCastException.
 */
package com.fenmera.vcd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.preferences.SettingsStore;

import java.util.Locale;

public final class LanguageSelector
{

    public static void selectLangCN(Context context)
    {
        SettingsStore settingsstore = ((VCDApplication)((Activity)context).getApplication()).getPreferences();
        settingsstore.putBoolean("languageSelected", true);
        // With both flags false, simplified Chinese is the case BannerClickListener falls back to.
        settingsstore.putBoolean("languageEnglish", false);
        settingsstore.putBoolean("languageTraditionalChinese", false);
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        // The default locale is process-wide, so ApiUrls.getLanguageIndex(Locale.getDefault())
        // calls elsewhere see the new language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        ((ContextWrapper)context).getBaseContext().getResources().updateConfiguration(configuration, ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics());
    }

    public static void selectLangEnglish(Context context)
    {
        SettingsStore settingsstore = ((VCDApplication)((Activity)context).getApplication()).getPreferences();
        // Only languageEnglish is written here. languageTraditionalChinese keeps its old value,
        // which BannerClickListener ignores while English is true.
        settingsstore.putBoolean("languageSelected", true);
        settingsstore.putBoolean("languageEnglish", true);
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        ((ContextWrapper)context).getBaseContext().getResources().updateConfiguration(configuration, ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics());
    }

    public static void selectLangTC(Context context)
    {
        SettingsStore settingsstore = ((VCDApplication)((Activity)context).getApplication()).getPreferences();
        settingsstore.putBoolean("languageSelected", true);
        settingsstore.putBoolean("languageEnglish", false);
        // languageEnglish is set to false first; otherwise this flag would be ignored by readers
        // that check English first.
        settingsstore.putBoolean("languageTraditionalChinese", true);
        Locale locale = Locale.TRADITIONAL_CHINESE;
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        ((ContextWrapper)context).getBaseContext().getResources().updateConfiguration(configuration, ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics());
    }
}
