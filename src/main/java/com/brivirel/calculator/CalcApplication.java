/*
 * Sets up app-wide services when the process starts and keeps the one instance in a static field,
 * so other code can reach the page cache, the ad settings and the angle mode. onCreate stores that
 * instance first, builds and initialises the ad settings, starts the external services and the
 * help pages, then loads the cache on a background thread. The angle mode is kept only in
 * preferences, so toggling it reads the stored value and writes back the other one.
 */
package com.brivirel.calculator;

import android.app.Application;

import com.amazon.device.ads.AdRegistration;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.config.AdSettings;
import com.brivirel.calculator.skin.PageCache;
import com.brivirel.calculator.stats.SessionTracker;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.xternal.ExternalServices;
import com.brivirel.help.HelpManager;
import com.brivirel.help.HelpNameGenerator;

public class CalcApplication extends Application {

	private static CalcApplication instance;
	private PageCache cache;
	AdSettings component;

	@Override
	public void onCreate() {
		// Assigned before any other step so that getInstance already works inside the init calls
		// that follow, including the ads check below.
		instance = this;
		component = new AdSettings();
		component.init(this);
		ExternalServices.init(this);
		initHelp();
		try {
			// The loader runs off the main thread, so onCreate returns without waiting for the
			// cache.
			new Thread(new CacheLoader(this)).start();
			if (AppPrefs.isAdsAllowed(getInstance()) && AdConfig.network == AdNetwork.AMAZON) {
				AdRegistration.setAppKey("");
				AdRegistration.registerApp(this);
			}
		} catch (Exception e) {
		}
	}

	/** Points the help pages at the help server the settings name, with the bundled copies under assets/help/. */
	private void initHelp() {
		HelpManager.init(this, new HelpNameGenerator(AppPrefs.getHelpServer(this), "help/"));
	}

	public static CalcApplication getInstance() {
		return instance;
	}

	/**
	 * Expects getCache to have created the cache already, because this method never creates it.
	 */
	public void reloadCache() {
		cache.load(this);
	}

	/**
	 * Creates the cache lazily on first access and returns that same object on every later call.
	 */
	public PageCache getCache() {
		if (cache == null) {
			cache = new PageCache(this);
		}
		return cache;
	}

	/**
	 * Records a different session event for each direction before it writes the new mode.
	 */
	public void toggleAngleMode() {
		if (getAngleMode() == AngleMode.RAD) {
			SessionTracker.track(30);
			setAngleMode(AngleMode.DEGREE);
		} else {
			SessionTracker.track(31);
			setAngleMode(AngleMode.RAD);
		}
	}

	public AdSettings getComponent() {
		return component;
	}

	/**
	 * Depends on onCreate having set the instance, so it can't be used before the application has
	 * been created.
	 */
	public static AdSettings getAppComponent() {
		return getInstance().getComponent();
	}

	private void setAngleMode(final AngleMode angleMode) {
		AppPrefs.saveAngleMode(this, angleMode);
	}

	public AngleMode getAngleMode() {
		return AppPrefs.loadAngleMode(this);
	}

}
