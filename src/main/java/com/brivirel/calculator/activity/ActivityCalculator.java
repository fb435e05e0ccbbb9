/*
 * Runs the main calculator screen: it inflates a layout for the chosen keyboard theme, makes
 * itself the click listener for every key and passes key presses to a CalcController, which drives
 * a CalcEngine and its CalcHistory. Those three objects, plus a controller snapshot and the
 * tutorial state, are kept in a RetainedState. onRetainNonConfigurationInstance hands that state
 * to the framework, and onCreate reads it back, so a calculation in progress survives recreation.
 * When system auto-rotate is off, the screen locks to portrait or landscape and remembers the side
 * in preferences, and the rotate button switches it. Lifecycle hooks also notify analytics agents
 * and may bind the billing service.
 */
package com.brivirel.calculator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.brivirel.calculator.AngleMode;
import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.CalcController;
import com.brivirel.calculator.CalcEngine;
import com.brivirel.calculator.CalcHistory;
import com.brivirel.calculator.CalcListener;
import com.brivirel.calculator.KeyPressHelper;
import com.brivirel.calculator.activity.common.Base;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.config.AdSettings;
import com.brivirel.calculator.skin.ButtonAdapter;
import com.brivirel.calculator.skin.KeyboardTheme;
import com.brivirel.calculator.skin.PageCache;
import com.brivirel.calculator.stats.ActivityTracker;
import com.brivirel.calculator.stats.SessionTracker;
import com.brivirel.calculator.util.AppLog;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.ui.CalcDegreeIndicator;
import com.brivirel.calculator.ui.CalcDisplay;
import com.brivirel.calculator.ui.FuncButton;
import com.brivirel.calculator.ui.HistoryView;
import com.brivirel.calculator.ui.KeyboardLayout;
import com.brivirel.calculator.xternal.AdvertEvents;
import com.brivirel.calculator.xternal.advert.AdvertisingManager;
import com.baidu.mobstat.StatService;
import com.telnerex.calculator.gp.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mobileapptracker.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class ActivityCalculator extends Base implements View.OnClickListener, View.OnLongClickListener {

	private static final String logTag = ActivityCalculator.class.getSimpleName();
	/**
	 * Set in onCreate from elapsedRealtime, which counts milliseconds since boot and is unaffected
	 * by wall-clock changes; the field is static, so it outlives each activity instance.
	 */
	public static long startTime = 0;
	/**
	 * onDestroy unbinds the billing connection only when this field is non-null.
	 */
	IInAppBillingService mService;
	private HistoryView historyDisplay;
	private KeyPressHelper keyPressHelper;
	CalcEngine calculator;
	private CalcController controller;

	private KeyboardTheme skin;

	/**
	 * Each key that is routed to onClick; ButtonAdapter receives the same array, so a key added
	 * here gets both the listener and the adapter handling, and ids missing from the current
	 * layout are skipped by bindClick.
	 */
	int[] buttonIds = new int[] {
		R.id.mr, R.id.mm, R.id.mp, R.id.mc,
		R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5,
		R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9,
		R.id.mul, R.id.minus, R.id.plus, R.id.plusminus,
		R.id.equal, R.id.div, R.id.dot, R.id.c,

		R.id.func2nd,
		R.id.func1divX,
		R.id.funcXpov2, R.id.funcXpov3, R.id.funcYX, R.id.funcFactorial,
		R.id.funcRoot, R.id.funcRootN, R.id.funcLogN,

		R.id.funcSin, R.id.funcCos, R.id.funcTan, R.id.funcLn,
		R.id.funcSinH, R.id.funcCosH, R.id.funcTanH, R.id.funcExp,

		R.id.funcDeg, R.id.funcPi, R.id.funcEE, R.id.funcRnd,
		R.id.braceLeft, R.id.braceRight, R.id.percent
	};

	private CalcDisplay display;
	private FuncButton clearView;
	private KeyboardLayout keyboard;
	private ButtonAdapter buttonAdapter;

	/**
	 * Created in onCreate, or received back from the framework after a configuration change;
	 * saveState fills in the controller fields before it is handed over.
	 */
	RetainedState retainedState;
	ServiceConnection cnnct = new BillingConnection(this);
	public MobileAppTracker tracker = null;
	public boolean flag = false;
	private boolean firstStart = true;

	@Override
	protected void onPause() {
		// Forwards the pause to both analytics agents, paired with the resume calls in onResume.
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		// The setting is 1 when system auto-rotate is on; the default of 0 treats a missing
		// setting as off.
		boolean autoOrient = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

		if (autoOrient == true) {
			try {
				findViewById(R.id.btn_rotate).setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}

			// Clearing the lock here means that the next time auto-rotate is off, the orientation
			// current at that moment is captured afresh.
			AppPrefs.setOrientationLocked(this, false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		} else {
			try {
				findViewById(R.id.btn_rotate).setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}

			// First time rotation is off: lock to the current orientation.
			if (!AppPrefs.isOrientationLocked(this)) {
				AppPrefs.setOrientationLocked(this, true);

				// ORIENTATION_PORTRAIT selects the portrait lock, and any other value, landscape
				// or undefined, selects landscape.
				orientation = getResources().getConfiguration().orientation;

				if (orientation == Configuration.ORIENTATION_PORTRAIT) {

					AppPrefs.setPortraitLocked(this, true);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

				} else {
					AppPrefs.setPortraitLocked(this, false);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}

			} else {
				// A side was chosen earlier, so the stored choice is applied again instead of the
				// current orientation.
				if (AppPrefs.isPortraitLocked(this)) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}

		}

		// The tracker exists only after initTracker has run, so sessions are measured only from
		// then on.
		if (tracker != null) {
			tracker.measureSession();
		}

		ActivityTracker.resume();

		// If these updates throw, the skin is applied again and both updates are retried once; a
		// second failure is ignored.
		try {
			updateDegreeLabel();
			checkRotateButton();
		} catch (Exception e) {
			try {
				applySkin();
				updateDegreeLabel();
				checkRotateButton();
			} catch (Exception e1) {

			}
		}

		try {
			retainedState.controller.setEnabled(false);
		} catch (Exception e) {
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns the same RetainedState object after saveState has copied the controller's state
		// and snapshot into it, so the next instance's onCreate sees current values.
		return saveState();
	}

	/**
	 * Written only when a lock is first chosen; applySkin uses its own local variable of the same
	 * name.
	 */
	private int orientation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same orientation logic as in onResume, but without touching the rotate button,
		// because no layout has been inflated yet at this point.
		boolean autoOrient = android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

		if (autoOrient == true) {
			AppPrefs.setOrientationLocked(this, false);

		} else {

			if (!AppPrefs.isOrientationLocked(this)) {
				AppPrefs.setOrientationLocked(this, true);

				orientation = getResources().getConfiguration().orientation;

				if (orientation == Configuration.ORIENTATION_PORTRAIT) {

					AppPrefs.setPortraitLocked(this, true);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

				} else {
					AppPrefs.setPortraitLocked(this, false);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}

			} else {
				if (AppPrefs.isPortraitLocked(this)) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				}
			}
		}

		com.library.core.Startup.init(this);

		startTime = SystemClock.elapsedRealtime();

		try {
			new Thread(new StartupTask(this)).start();
		} catch (Exception e) {
		}

		// Non-null only when the activity is being recreated with the object returned from
		// onRetainNonConfigurationInstance.
		retainedState = (RetainedState) getLastNonConfigurationInstance();

		if (retainedState == null) {
			retainedState = new RetainedState();
			retainedState.history = new CalcHistory();
			retainedState.engine = new CalcEngine();
			// The controller gets the engine and the history, and the engine is bound to the
			// history, so results are recorded there.
			retainedState.controller = new CalcController(retainedState.engine, retainedState.history);
			retainedState.engine.bind(retainedState.history);
		}

		// Built with the application context; onDestroy releases it.
		keyPressHelper = new KeyPressHelper(getApplicationContext());

		calculator = retainedState.engine;
		if (calculator != null) {
			// Reset runs both before and after view binding; it keeps the number, so a retained
			// engine shows it again.
			calculator.reset();
		}

		controller = retainedState.controller;

		// Must run after calculator and controller are set, because applySkin binds both to the
		// new views; skin starts null, so a non-null theme makes it inflate a layout here.
		applySkin();
		controller.setListener(this);
		controller.restore(retainedState.snapshot);
		controller.controllerState = retainedState.controllerState;

		// Listeners are bound only after applySkin, because findViewById returns nothing before a
		// layout exists.
		for (int id : buttonIds) {
			bindClick(id);
		}

		display.bind(calculator);
		historyDisplay.bind(calculator);
		calculator.bind(historyDisplay);
		calculator.bind((CalcListener) display);
		historyDisplay.post(new PostLayoutTask(this));
		// Depends on buttonAdapter, which applySkin creates.
		updateSecondFuncState();
		bindButtons();
		showTutorial();

		if (calculator != null) {
			calculator.reset();
		}
		try {
			if (AdConfig.network == AdNetwork.GOOGLE) {
				// setPackage makes the intent explicit; bindService rejects implicit service
				// intents on newer platform versions.
				bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), cnnct, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Clearing skin makes the applySkin call inside onRestart inflate the layout again for the
		// new configuration, even when the theme has not changed.
		skin = null;
		onRestart();
	}

	/**
	 * Wires the settings, about and rotate buttons, hiding about when the app is ad-free; any
	 * exception, such as a layout lacking one of these buttons, is swallowed so that setup
	 * continues.
	 */
	private void bindButtons() {
		try {

			View setbutton = findViewById(R.id.btn_settings);
			View btn_rotate = findViewById(R.id.btn_rotate);

			if (AdSettings.get().isAdFree()) {
				findViewById(R.id.btn_about).setVisibility(View.GONE);
			} else {
				View aboutbutton = findViewById(R.id.btn_about);
				if (aboutbutton != null) {
					aboutbutton.setOnClickListener(this);
				}
			}

			setbutton.setOnClickListener(this);

			// With no lock, auto-rotate is active, so the rotate button keeps its listener but is
			// hidden.
			if (!AppPrefs.isOrientationLocked(this)) {
				btn_rotate.setOnClickListener(this);
				btn_rotate.setVisibility(View.INVISIBLE);
			} else {

				btn_rotate.setOnClickListener(this);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Volume keys are handled here and consumed by returning true; every other key goes to the
		// default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			adjustVolume(+1);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			adjustVolume(-1);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * The +1 and -1 passed in match AudioManager's ADJUST_RAISE and ADJUST_LOWER; the music stream
	 * changes and the system volume UI is shown.
	 */
	private void adjustVolume(final int direction) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
	}

	private void showTutorial() {

		// The tutorial is shown on the first launches while not yet shown (state 0), or while it is open (state 1)
		boolean notYetShown = retainedState.tutorialState == 0 &&
				AppPrefs.getLaunchCount(this) < 2;

		boolean isShowing = retainedState.tutorialState == 1;

		// While the tutorial is up, ads are disabled and hidden; setting state 1 makes the
		// tutorial appear again after recreation, because the state is retained.
		if (notYetShown || isShowing) {
			AdvertisingManager.tryToDisable();
			AdvertisingManager.tryToHide();
			retainedState.tutorialState = 1;
			final RelativeLayout root = (RelativeLayout) findViewById(R.id.tutorial);
			root.setClickable(true);
			root.setVisibility(View.VISIBLE);

			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

			int divisor = 22;
			try {
				int textLength = ((TextView) root.findViewById(R.id.tut_text_swipe)).getText().length();
				// Swipe text longer than 15 characters uses the larger divisor, so every tutorial
				// text gets smaller.
				divisor = textLength > 15 ? 26 : 22;
			} catch (final Exception e) {
			}

			// Integer division happens before the conversion to float: on a 1080 by 1920 screen
			// the shorter side is 1080, giving 1080 / 22 = 49 px, or 1080 / 26 = 41 px.
			float textSize = Math.min(display.getWidth(), display.getHeight()) / divisor;

			try {
				((TextView) root.findViewById(R.id.tut_text_settings)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				((TextView) root.findViewById(R.id.tut_text_swipe)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				((TextView) root.findViewById(R.id.tut_text_rotate)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				((TextView) root.findViewById(R.id.tut_text_mode)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			} catch (Exception ignored) {
			}

			root.setOnClickListener(new TutorialClickListener(this, root));

		} else {
			// Ads are enabled and shown again once the tutorial is neither pending nor showing.
			AdvertisingManager.tryToEnable();
			AdvertisingManager.tryToShow();
		}
	}

	/**
	 * Registers the install tracker, marks the user as existing once any launch has been counted,
	 * and passes the advertising id along with the limit-tracking flag.
	 */
	final void initTracker() {

		MobileAppTracker.init(getApplicationContext(), "YOUR_ADVERTISER_ID", "");
		tracker = MobileAppTracker.getInstance();

		tracker.setReferralSources(this);
		boolean launchedBefore = AppPrefs.getLaunchCount(this) != 0;
		if (launchedBefore) {
			tracker.setExistingUser(true);
		}

		try {

			// getAdvertisingIdInfo blocks on Play services and throws when called on the main
			// thread; the general catch below logs such a failure.
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

			if (adInfo != null) {
				tracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
			}

		} catch (final IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onRestart() {
		// Repeats the binding sequence from onCreate against the current views;
		// onConfigurationChanged also calls this after clearing skin.
		super.onRestart();

		controller.refresh();
		resetKeyHelper();
		applySkin();
		controller.setListener(this);
		controller.restore(retainedState.snapshot);
		controller.controllerState = retainedState.controllerState;

		for (int id : buttonIds) {
			bindClick(id);
		}

		display.bind(calculator);
		historyDisplay.bind(calculator);
		calculator.bind(historyDisplay);
		calculator.bind((CalcListener) display);
		historyDisplay.post(new RestartTask(this));

		updateSecondFuncState();
		bindButtons();
		// Reads the history visibility preference again each time this runs.
		updateHistoryVisibility();
		display.requestLayout();
		updateDegreeIndicator();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Low-profile mode dims the system bars; the flag exists from API 14, hence the
			// version check.
			display.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		updateDegreeLabel();
		checkRotateButton();

	}

	@Override
	public void onDestroy() {
		// The key helper is released before the superclass teardown, and billing is unbound
		// afterwards.
		keyPressHelper.release();
		super.onDestroy();
		if (mService != null) {
			unbindService(cnnct);
		}
	}

	public RetainedState saveState() {
		// Copies the live controller state into the retained object so that the framework keeps
		// current values, not the ones from onCreate.
		retainedState.controllerState = controller.controllerState;
		retainedState.snapshot = controller.snapshot();
		AppLog.log("", "disposeGraphics");
		return retainedState;
	}

	@SuppressLint("NewApi")
	public void applySkin() {
		// The layout is inflated only when the theme from PageCache differs from the current one;
		// any exception stops the remaining steps and is logged.
		final KeyboardTheme newSkin = PageCache.getTheme();
		if (skin != newSkin) {
			skin = newSkin;

			try {
				switch (skin) {
				case MODERN:
					setTheme(R.style.CalcTheme_Modern);
					// When locked, an explicit portrait or landscape layout is used; when
					// unlocked, the resource-qualified layout follows the device orientation.
					if (AppPrefs.isOrientationLocked(this)) {
						if (AppPrefs.isPortraitLocked(this)) {
							setContentView(R.layout.activity_skin_modern_port);
						} else {
							setContentView(R.layout.activity_skin_modern_land);
						}

					} else {
						setContentView(R.layout.activity_skin_modern);

					}

					CalcDegreeIndicator indicator = (CalcDegreeIndicator) findViewById(R.id.degreeIndicator);
					indicator.setTextColor(Color.parseColor("#c0cfe1"));
					HistoryView history = (HistoryView) findViewById(R.id.historyDisplay);
					history.setTextColor(Color.parseColor("#c0cfe1"));

				break;
				case OLD:
					setTheme(R.style.CalcTheme_OLD);
					setContentView(R.layout.activity_skin_old);
				break;
				case GIRL:
					setTheme(R.style.CalcTheme_Girl);
					setContentView(R.layout.activity_skin_girl);

					fixBackgroundRepeatX(findViewById(R.id.girl_tile_pattern));
				break;
				case DOODLE:
					setTheme(R.style.CalcTheme_Curve);
					Display screen = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
					int width = screen.getWidth();
					int height = screen.getHeight();

					int heightLimit = 2020;
					// Uses the larger variant layouts when the screen's width plus height exceeds
					// 2020 px and the manufacturer check matches; for example, 1080 + 1920 = 3000
					// qualifies, while 480 + 800 = 1280 does not.
					if (width + height > heightLimit && Build.MANUFACTURER.equals("asus")) {
						if (AppPrefs.isOrientationLocked(this)) {
							if (AppPrefs.isPortraitLocked(this)) {
								setContentView(R.layout.activity_skin_curved_s4_port);
							} else {
								setContentView(R.layout.activity_skin_curved_s4_land);
							}
						} else {
							setContentView(R.layout.activity_skin_curved_s4);
						}
					} else {
						if (AppPrefs.isOrientationLocked(this)) {
							if (AppPrefs.isPortraitLocked(this)) {
								setContentView(R.layout.activity_skin_curved_port);
							} else {
								setContentView(R.layout.activity_skin_curved_land);
							}
						} else {
							setContentView(R.layout.activity_skin_curved);
						}
					}
					CalcDegreeIndicator indicator1 = (CalcDegreeIndicator) findViewById(R.id.degreeIndicator);
					indicator1.setTextColor(Color.parseColor("#000000"));
					HistoryView history1 = (HistoryView) findViewById(R.id.historyDisplay);
					history1.setTextColor(Color.parseColor("#000000"));

					fixBackgroundRepeat(findViewById(R.id.tiled_curved_1));
					fixBackgroundRepeat(findViewById(R.id.tiled_curved_2));
					fixBackgroundRepeat(findViewById(R.id.headerCurvedLayout1));
				break;
				default:
					setTheme(R.style.CalcTheme_Default);
					if (AppPrefs.isOrientationLocked(this)) {

						if (AppPrefs.isPortraitLocked(this)) {

							setContentView(R.layout.activity_skin_default_port);
						} else {
							setContentView(R.layout.activity_skin_default_land);

						}

					} else {
						setContentView(R.layout.activity_skin_default);
					}
					try {
						fixBackgroundRepeat(findViewById(R.id.tiled_default_1));
					} catch (Exception e) {
					}

				break;
				}

				AdvertEvents.trackScreen(this);

				int orientation = getResources().getConfiguration().orientation;
				// The view fields are looked up again because setContentView replaced the whole
				// view tree.
				display = (CalcDisplay) findViewById(R.id.display);
				display.setDisplayOrientation(orientation);

				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					SessionTracker.track(33);
				} else {
					SessionTracker.track(34);
				}

				clearView = (FuncButton) findViewById(R.id.c);
				historyDisplay = (HistoryView) findViewById(R.id.historyDisplay);

				keyboard = (KeyboardLayout) findViewById(R.id.cmpKeyboard);

				buttonAdapter = new ButtonAdapter(this, buttonIds);

				// The engine and the controller are bound to the new views before the snapshot is
				// restored, so the restored state draws into them.
				calculator.bind(display);
				controller.bindViews(display, clearView);

				// The memory-recall key shows as selected when the preference reports that memory
				// is in use.
				if (AppPrefs.isMemoryUsed()) {
					findViewById(R.id.mr).setSelected(true);
				} else {
					findViewById(R.id.mr).setSelected(false);
				}

				controller.restore(retainedState.snapshot);
				controller.refresh();

				if (keyboard != null) {
					keyboard.setOnClickListener(this);
				}

				display.bind(calculator);
				historyDisplay.bind(calculator);
				historyDisplay.invalidate();
				historyDisplay.requestLayout();

				calculator.flush();

				// The controller, history view and display are registered as engine listeners only
				// after flush.
				calculator.bind(controller);
				calculator.bind(historyDisplay);
				calculator.bind((CalcListener) display);
				updateSecondFuncState();
				updateHistoryVisibility();

				// Reapplies the stored keyboard mode to every key listed in buttonIds.
				buttonAdapter.update(AppPrefs.getKeyboardMode(this), buttonIds);

				if (calculator != null) {
					calculator.update();
				}

				bindButtons();
				showTutorial();

			} catch (Exception e) {
				Log.e(logTag, e.getMessage(), e);
			}
		}
	}

	public void toggleSecondFunc() {
		SessionTracker.track(28);
		// Flips the global preference first, so updateSecondFuncState reads the new value.
		AppPrefs.setSecondFunc(!AppPrefs.isSecondFunc());
		updateSecondFuncState();
	}

	private void updateSecondFuncState() {
		if (AppPrefs.isSecondFunc()) {
			View view = findViewById(R.id.func2nd);
			if (view != null) {
				view.setSelected(true);
			}
		} else {
			View view = findViewById(R.id.func2nd);
			if (view != null) {
				view.setSelected(false);
			}
		}
		// Runs whether or not the func2nd view exists, so buttonAdapter must already have been
		// created by applySkin.
		buttonAdapter.refresh();
	}

	public void resetKeyHelper() {
		keyPressHelper.attach(this);
	}

	public void updateHistoryVisibility() {
		try {
			HistoryView history = (HistoryView) findViewById(R.id.historyDisplay);
			if (history != null) {
				if (AppPrefs.isHistoryHidden(this)) {
					history.setVisibility(View.INVISIBLE);
				} else {
					history.setVisibility(View.VISIBLE);
				}

			}
		} catch (final Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		// Gives press feedback for every click before it is dispatched.
		keyPressHelper.press();

		switch (view.getId()) {

		case R.id.func2nd:
			toggleSecondFunc();
		break;
		case R.id.funcDeg:
			CalcApplication.getInstance().toggleAngleMode();
			updateDegreeLabel();
		break;
		case R.id.btn_settings:
			SessionTracker.track(1);
			openSettings();
		break;
		case R.id.btn_about:
			openDialog(3);
		break;
		case R.id.btn_rotate:
			SessionTracker.track(35);
			toggleOrientation(view);
		break;

		default:
			// Every key without its own case, including digits, operators and functions, is
			// handled by the controller, and the press time is saved.
			controller.handleClick(view);
			AppPrefs.setLastPressTime(getApplicationContext(), System.currentTimeMillis());

			if (view.getId() == R.id.equal) {

				try {
					final Handler handler = new Handler();
					// The Handler is created on the main thread, so DelayedTask runs there 5
					// seconds after equals is pressed.
					handler.postDelayed(new DelayedTask(this), 5000);
				} catch (Exception e) {
				}

			}
		break;
		}
	}

	/**
	 * Traced cases: locked to portrait switches to landscape, locked to landscape switches to
	 * portrait; the lock flag itself is not changed here.
	 */
	protected void toggleOrientation(View view) {
		boolean locked = AppPrefs.isOrientationLocked(this);
		boolean portrait = true;

		if (locked) {
			// With the lock off, the first press always locks to portrait.
			portrait = !AppPrefs.isPortraitLocked(this);
		}

		if (portrait) {

			AppPrefs.setPortraitLocked(this, true);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

		} else {
			AppPrefs.setPortraitLocked(this, false);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	void updateDegreeIndicator() {

		CalcDegreeIndicator indicator = (CalcDegreeIndicator) findViewById(R.id.degreeIndicator);

		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		boolean locked = AppPrefs.isOrientationLocked(this);

		if (locked) {
			// When locked, the stored side overrides the current configuration.
			portrait = AppPrefs.isPortraitLocked(this);
		}

		// The indicator is shown only in landscape.
		if (portrait) {
			if (indicator != null) {
				indicator.setVisibility(View.INVISIBLE);
			}
		} else {
			if (indicator != null) {
				indicator.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Ids with no view in the current layout are skipped, so one buttonIds array serves every
	 * skin.
	 */
	void bindClick(final int id) {
		View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		display.showContextMenu();
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}

	public static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				// Without mutate, the tile mode would change every drawable that shares the
				// bitmap's constant state.
				bmp.mutate(); // make sure that we aren't sharing state anymore
				// Only bitmap backgrounds are tiled on both axes; other drawable types are left as
				// they are.
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}

	public static void fixBackgroundRepeatX(View view) {
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				// Repeats only horizontally; the vertical tile mode is left unchanged.
				bmp.setTileModeX(Shader.TileMode.REPEAT);
			}
		}
	}

	public void checkRotateButton() {
		final ImageButton btn = (ImageButton) findViewById(R.id.btn_rotate);
		if (btn == null) {
			return;
		}

		boolean locked = AppPrefs.isOrientationLocked(this);

		if (locked) {
			if (AppPrefs.isPortraitLocked(this)) {

			}
		}
	}

	public void updateDegreeLabel() {
		FuncButton degButton = (FuncButton) findViewById(R.id.funcDeg);
		CalcDegreeIndicator indicator = (CalcDegreeIndicator) findViewById(R.id.degreeIndicator);

		if (degButton != null) {

			// The button is labelled with the mode a tap would switch to, while the indicator
			// shows the current mode.
			if (CalcApplication.getInstance().getAngleMode() == AngleMode.DEGREE) {
				degButton.setText(R.string.label_funcRad);
				indicator.setText(R.string.indicatorDeg);
			} else {
				degButton.setText(R.string.label_funcDeg);
				indicator.setText(R.string.indicatorRad);
			}
		}

	}
}
