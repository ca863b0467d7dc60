/*
 * Drives the shortcut menu screen: an intro animation chain, shortcut navigation, footer web links
 * and a timed options menu. onCreate hides the content, swipes one background out and another in,
 * and sets menuLocked. Each later stage starts its animation and hands its end to a listener
 * object, and animateFooterIn lifts the lock. menuLocked controls whether onMenuOpened lets the
 * menu open and whether onResume replays the footer reveal. The CountDownTimer held in timer is
 * shared by restartTimer, resetScreenState, onStop and onDestroy, and restartTimer cancels any
 * existing one before replacing it.
 */
package com.fenmera.vcd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.preferences.SettingsStore;
import com.flurry.android.FlurryAgent;
import com.fenmera.vcd.UI.DialogUtils;
import com.fenmera.vcd.dialog.DecommissionDialog;
import com.fenmera.vcd.activity.BaseActivity;

import java.util.Locale;

public class ShortcutMenuActivity extends BaseActivity {
	private TextView versionText;
	protected Locale locale;
	DecommissionDialog dialog;
	CountDownTimer timer;
	/**
	 * Set true in onCreate and cleared only by clearMenuPending.
	 */
	boolean menuPending;
	/**
	 * True from onCreate until animateFooterIn runs; while set, onMenuOpened refuses to open the
	 * menu and onResume skips the footer reveal.
	 */
	private boolean menuLocked;

	/**
	 * Last intro stage, also replayed by onResume once unlocked. It removes the first background
	 * from layout, slides the button container up 400 px over 1000 ms, and fades the footer in
	 * between 600 and 1100 ms, so the footer settles 100 ms after the buttons.
	 */
	final void animateFooterIn() {
		final ImageView bgImage1 = (ImageView) findViewById(R.id.shortcut_view_bg_image_1);
		bgImage1.setVisibility(View.GONE);
		final View footer = this.findViewById(R.id.footer);
		final View button_container = this.findViewById(R.id.button_container);

		TranslateAnimation trans = new TranslateAnimation(0, 0, 400, 0);
		trans.setDuration(1000);
		trans.setStartOffset(0);
		trans.setFillEnabled(true);
		trans.setFillAfter(true);

		trans.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator));
		button_container.startAnimation(trans);
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

		fadeInAnimation.setDuration(500);
		fadeInAnimation.setStartOffset(600);

		fadeInAnimation.setFillEnabled(true);
		fadeInAnimation.setFillAfter(true);
		// The footer fade ends last of the two, and it is the animation that gets
		// ShortcutRevealAnimationListener.
		fadeInAnimation
				.setAnimationListener(new ShortcutRevealAnimationListener(this));

		fadeInAnimation.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_interpolator));
		footer.startAnimation(fadeInAnimation);

		// The lock lifts as the reveal starts, not when it ends, so the menu can already open
		// during the 1100 ms of motion.
		menuLocked = false;
	}

	/**
	 * Shows the logo and grows it from nothing while fading it in, both over 800 ms with the same
	 * interpolator, so the two end together.
	 */
	static void showVisaLogo(ShortcutMenuActivity activity) {
		final ImageView visaLogo = (ImageView) activity
				.findViewById(R.id.main_visa_logo);
		visaLogo.setVisibility(View.VISIBLE);

		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(800);
		fadeIn.setInterpolator(AnimationUtils.loadInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator));
		fadeIn.setFillEnabled(true);
		fadeIn.setFillAfter(true);
		// The fade and the scale play together as one set.
		AnimationSet reveal = new AnimationSet(false);
		reveal.addAnimation(fadeIn);

		// scale around the centre of the logo drawable
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				visaLogo.getDrawable().getIntrinsicWidth() / 2, visaLogo
						.getDrawable().getIntrinsicHeight() / 2);
		// The pivot passed above is in absolute pixels from the view's top-left: a 200 x 120
		// drawable scales about (100, 60), and integer division drops the half pixel of odd sizes.
		scale.setDuration(800);
		scale.setInterpolator(AnimationUtils.loadInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator));
		scale.setFillEnabled(true);
		scale.setFillAfter(true);
		// Only the scale carries the listener; because both children last 800 ms, its end marks
		// the end of the whole reveal.
		scale.setAnimationListener(new VisaLogoAnimationListener(activity));
		reveal.addAnimation(scale);
		visaLogo.startAnimation(reveal);
	}

	/**
	 * Slides the welcome image in from the left and the vcd image in from the right, each starting
	 * one intrinsic drawable width away; a 300 px wide welcome image starts at x = -300 and
	 * reaches 0 after 800 ms.
	 */
	static void slideInWelcomeImages(ShortcutMenuActivity activity) {
		final ImageView welcomeText = (ImageView) activity
				.findViewById(R.id.welcome_image);
		final ImageView ivVcdImage = (ImageView) activity
				.findViewById(R.id.vcd_image);
		welcomeText.setVisibility(View.VISIBLE);
		ivVcdImage.setVisibility(View.VISIBLE);

		TranslateAnimation welcomeTrans = new TranslateAnimation(
				-welcomeText.getDrawable().getIntrinsicWidth(), 0, 0, 0);
		welcomeTrans.setDuration(800);
		welcomeTrans.setFillEnabled(true);
		welcomeTrans.setFillAfter(true);
		welcomeTrans.setInterpolator(AnimationUtils.loadInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator));
		welcomeText.startAnimation(welcomeTrans);

		TranslateAnimation vcdTrans = new TranslateAnimation(ivVcdImage
				.getDrawable().getIntrinsicWidth(), 0, 0, 0);
		vcdTrans.setDuration(800);
		vcdTrans.setFillEnabled(true);
		vcdTrans.setFillAfter(true);
		// Both slides share their timing, so the listener on this one stands for the pair.
		vcdTrans.setAnimationListener(new WelcomeSlideAnimationListener(activity));
		vcdTrans.setInterpolator(AnimationUtils.loadInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator));
		ivVcdImage.startAnimation(vcdTrans);
	}

	/**
	 * Holds both welcome images for 1000 ms and then fades them out over the next 1000 ms;
	 * fill-after keeps them transparent afterwards.
	 */
	static void fadeOutWelcomeImages(ShortcutMenuActivity activity) {
		final ImageView welcomeText = (ImageView) activity
				.findViewById(R.id.welcome_image);
		final ImageView ivVcdImage = (ImageView) activity
				.findViewById(R.id.vcd_image);
		welcomeText.setVisibility(View.VISIBLE);
		ivVcdImage.setVisibility(View.VISIBLE);

		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(1000);
		fadeOut.setStartOffset(1000);
		fadeOut.setFillEnabled(true);
		fadeOut.setFillAfter(true);
		// One Animation instance drives both views, so its listener is given both of them.
		fadeOut.setAnimationListener(new ImagePairHideAnimationListener(activity,
				welcomeText, ivVcdImage));
		fadeOut.setInterpolator(AnimationUtils.loadInterpolator(activity,
				android.R.anim.accelerate_decelerate_interpolator));
		// Starting the same instance on both views keeps their fades in step.
		welcomeText.startAnimation(fadeOut);
		ivVcdImage.startAnimation(fadeOut);
	}

	/**
	 * Cancels any running auto-close timer before starting a new one, so repeated openings never
	 * leave two countdowns; CountDownTimer.start() returns the timer itself, which is kept for
	 * later cancellation.
	 */
	static void restartTimer(ShortcutMenuActivity activity) {
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		activity.timer = new ShortcutAutoCloseTimer(activity).start();
	}

	/**
	 * Called once the first background has slid away; the logo is the next stage.
	 */
	final void hideShortcutMenu() {
		showVisaLogo(this);
	}

	final void showShortcutButtons() {
		findViewById(R.id.button_container).setVisibility(View.VISIBLE);
		findViewById(R.id.footer).setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE keeps the space these views take, so the layout does not shift
	 * when they come back.
	 */
	final void hideShortcutButtons() {
		findViewById(R.id.button_container).setVisibility(View.INVISIBLE);
		findViewById(R.id.footer).setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens the options menu, which autoClose closes again when the timer runs out.
	 */
	final void showShortcutMenu() {
		openOptionsMenu();
		restartTimer(this);
	}

	/**
	 * Opens the options panel if it is closed and closes it if it is open, with no key event.
	 */
	final void toggleShortcutMenu() {
		getWindow().togglePanel(Window.FEATURE_OPTIONS_PANEL, null);
	}

	final void autoClose() {
		closeOptionsMenu();
	}

	/**
	 * Cancels the countdown without clearing the field, then closes the menu; runs on every resume
	 * and before each shortcut navigation.
	 */
	final void resetScreenState() {
		if (timer != null) {
			timer.cancel();
		}
		closeOptionsMenu();
	}

	/**
	 * Clears menuPending and always returns false.
	 */
	static boolean clearMenuPending(ShortcutMenuActivity activity) {
		activity.menuPending = false;
		return false;
	}

	/**
	 * Opens the URL from the decom_official_url string resource in whichever app handles
	 * ACTION_VIEW.
	 */
	static void openOfficialSite(ShortcutMenuActivity activity) {
		String url = activity.getResources().getString(
				R.string.decom_official_url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	/**
	 * Opens a footer page in WebViewActivity, passing a title and URL in the titleKey and urlKey
	 * extras that it reads. Both language flags default to true, so with nothing stored English
	 * wins; English is checked first, then Traditional Chinese, and when both are false the zh_HK
	 * page is used too.
	 */
	public void footerBtnDidPress(View v) {
		SettingsStore settings = ((VCDApplication) this.getApplication())
				.getPreferences();
		boolean english = settings.getBoolean("languageEnglish", true);
		boolean chineseTrad = settings.getBoolean("languageTraditionalChinese", true);

		Intent i;
		// Every branch builds the same intent; the language choice only changes the URL put in
		// below.
		if (english) {
			i = new Intent(this, WebViewActivity.class);
		} else if (chineseTrad) {
			i = new Intent(this, WebViewActivity.class);
		} else {
			i = new Intent(this, WebViewActivity.class);
		}

		// The title always comes from resources, which follow the device locale rather than these
		// preferences. An id not listed here starts the web view with no extras.
		switch (v.getId()) {
		case R.id.legal_button:
			if (english) {
				i.putExtra("titleKey", getResources()
						.getString(R.string.legal));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/en_US/general/legal/index.shtml");
			} else if (chineseTrad) {
				i.putExtra("titleKey", getResources()
						.getString(R.string.legal));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/legal/index.shtml");
			} else {
				i.putExtra("titleKey", getResources()
						.getString(R.string.legal));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/legal/index.shtml");
			}
			break;
		case R.id.hyperlinkGuidelines_button:
			if (english) {
				i.putExtra("titleKey", getResources().getString(
						R.string.hyperlinkGuidelines));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/en_US/general/hyperlink/index.shtml");
			} else if (chineseTrad) {
				i.putExtra("titleKey", getResources().getString(
						R.string.hyperlinkGuidelines));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/hyperlink/index.shtml");
			} else {
				i.putExtra("titleKey", getResources().getString(
						R.string.hyperlinkGuidelines));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/hyperlink/index.shtml");
			}
			break;
		case R.id.privacyPolicy_button:
			if (english) {
				i.putExtra("titleKey", getResources().getString(
						R.string.privacyPolicy));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/en_US/general/privacy/index.shtml");
			} else if (chineseTrad) {
				i.putExtra("titleKey", getResources().getString(
						R.string.privacyPolicy));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/privacy/index.shtml");
			} else {
				i.putExtra("titleKey", getResources().getString(
						R.string.privacyPolicy));
				i.putExtra("urlKey",
						"https://www.card-portal.example/ap/hk/zh_HK/general/privacy/index.shtml");

			}
			break;
		}
		startActivity(i);

	}

	/**
	 * Sets up the intro: hides every animated view, then swipes the first background off to the
	 * left while the second enters from the right.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuPending = true;
		setContentView(R.layout.shortcut_menu);

		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setVisibility(View.INVISIBLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DialogUtils.setCopyright(getResources(),
				((TextView) findViewById(R.id.copyright_text)));

		// Recorded so that onResume can detect a language change and re-inflate the layout.
		locale = Locale.getDefault();

		final View footer = this.findViewById(R.id.footer);
		final View button_container = this.findViewById(R.id.button_container);
		final ImageView welcomeText = (ImageView) findViewById(R.id.welcome_image);
		final ImageView ivVcdImage = (ImageView) findViewById(R.id.vcd_image);
		final ImageView bgImage1 = (ImageView) findViewById(R.id.shortcut_view_bg_image_1);
		final ImageView bgImage2 = (ImageView) findViewById(R.id.shortcut_view_bg_image_2);
		ImageView visaLogoButton = (ImageView) findViewById(R.id.main_visa_logo);
		footer.setVisibility(View.INVISIBLE);
		button_container.setVisibility(View.INVISIBLE);
		welcomeText.setVisibility(View.INVISIBLE);
		ivVcdImage.setVisibility(View.INVISIBLE);
		visaLogoButton.setVisibility(View.INVISIBLE);

		// On a 480 px wide display the first background moves from 0 to -480 and the second from
		// 480 to 0, both over the same 800 ms, so they travel together like a page turn.
		TranslateAnimation trans1 = new TranslateAnimation(
				0,
				// the width of the viewport - around the size of the screen
				-(this.getWindowManager().getDefaultDisplay().getWidth()), 0, 0);
		trans1.setDuration(800);
		trans1.setStartOffset(0);
		trans1.setFillEnabled(true);
		// Fill-after keeps the first background off-screen once the slide ends.
		trans1.setFillAfter(true);
		// The end of this slide is handed to ShortcutHideAnimationListener; the second background
		// has no listener.
		trans1.setAnimationListener(new ShortcutHideAnimationListener(this));

		trans1.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator));
		bgImage1.startAnimation(trans1);

		TranslateAnimation trans2 = new TranslateAnimation(
				(this.getWindowManager().getDefaultDisplay().getWidth()), 0, 0,
				0);
		trans2.setDuration(800);
		trans2.setStartOffset(0);
		trans2.setFillEnabled(true);
		trans2.setFillAfter(true);

		trans2.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.accelerate_decelerate_interpolator));
		bgImage2.startAnimation(trans2);

		// Held until animateFooterIn so the menu stays shut for the whole intro.
		menuLocked = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled and cleared so that no tick reaches a destroyed activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the menu panel from opening.
		if (!menuLocked) {
			return super.onMenuOpened(featureId, menu);
		} else {
			return false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		resetScreenState();

		FlurryAgent.onPageView();
		FlurryAgent.onEvent("Shortcut Menu View", null);

		// Only language codes are compared, so switching between regional variants of one language
		// does not re-inflate. Re-inflating creates new views without repeating onCreate's hiding
		// and animation setup, and versionText still refers to the old view.
		if (!locale.getLanguage().equalsIgnoreCase(
				Locale.getDefault().getLanguage())) {
			locale = Locale.getDefault();
			setContentView(R.layout.shortcut_menu);

			DialogUtils.setCopyright(getResources(),
					((TextView) findViewById(R.id.copyright_text)));
		}
		// On the first resume after onCreate the lock is still set, so only the intro chain runs;
		// later resumes replay the footer reveal.
		if (!menuLocked) {
			animateFooterIn();
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// Each start opens an analytics session, and onStop ends it.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
		// The timer is cancelled but the field is kept, which is why restartTimer and onDestroy
		// check it again.
		if (timer != null) {
			timer.cancel();
		}

		// A dialog that is showing is dismissed so it does not outlive the stopped window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * The tapped view must be a LinearLayout or the cast throws. Screen state is reset first so no
	 * countdown or open menu survives the navigation; an id outside the four cases leaves i null,
	 * and nothing starts.
	 */
	public void shortcutButtonDidPress(View v) {
		LinearLayout layout = (LinearLayout) v;
		Intent i = null;
		resetScreenState();
		switch (layout.getId()) {
		case R.id.shortcut_view_merchant_button:
			i = new Intent(this, MerchantCategoryActivity.class);
			break;
		case R.id.shortcut_view_offer_button:
			i = new Intent(this, OfferCategoryActivity.class);

			break;
		case R.id.shortcut_view_bookmark_button:
			i = new Intent(this, BookmarkCategoryActivity.class);
			break;
		case R.id.shortcut_view_videos_button:
			i = new Intent(this, VideoListActivity.class);
			break;
		default:
			break;
		}
		if (i != null) {
			this.startActivity(i);
		}
	}

}
