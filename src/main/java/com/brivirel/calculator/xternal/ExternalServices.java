package com.brivirel.calculator.xternal;

import android.app.Activity;
import android.app.Application;

import com.brivirel.calculator.xternal.advert.ModuleFactory;

import java.util.ArrayList;
import java.util.EnumSet;

/** Registry of the outside-service modules; the activities hand it their lifecycle events. */
public class ExternalServices {

	/**
	 * Any event value other than 0 to 5 falls to the default branch and reaches onActivityDestroy.
	 */
	public static final int CREATE = 0, START = 1, RESUME = 2, SKIN = 3, PAUSE = 4, STOP = 5, DESTROY = 6;

	private static final ArrayList<Module> modules = new ArrayList<Module>();
	private static final EnumSet<ExternalService> disabled = EnumSet.noneOf(ExternalService.class);

	/** Builds one module per provider; called once by the application. */
	public static synchronized void init(Application application) {
		// Both collections are cleared first, so a second init neither registers modules twice nor
		// keeps earlier disabled ids.
		modules.clear();
		disabled.clear();
		for (ModuleProvider provider : new ModuleProvider[] { new ModuleFactory() }) {
			Module module = provider.factory();
			module.onApplicationCreate(application);
			modules.add(module);
		}
	}

	/** Turns off the module with this id, e.g. the ads once the full version is bought. */
	public static synchronized void disable(ExternalService service) {
		disabled.add(service);
	}

	/**
	 * This is synchronized with init and disable, so the module list and the disabled set cannot
	 * change during the loop.
	 */
	public static synchronized void dispatch(Activity activity, int event) {
		for (Module module : modules) {
			if (disabled.contains(module.getModuleId())) {
				continue;
			}
			switch (event) {
			case CREATE: module.onActivityCreate(activity); break;
			case START: module.onActivityStart(activity); break;
			case RESUME: module.onActivityResume(activity); break;
			case SKIN: module.onSkinCreate(activity); break;
			case PAUSE: module.onActivityPause(activity); break;
			case STOP: module.onActivityStop(activity); break;
			default: module.onActivityDestroy(activity); break;
			}
		}
	}
}
