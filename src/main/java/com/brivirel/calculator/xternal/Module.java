/*
 * Callback contract for an outside service: one application-create call, then the activity
 * lifecycle and skin events that ExternalServices.dispatch forwards, plus an id for disabling it
 * and a free-form action hook.
 */
package com.brivirel.calculator.xternal;

import android.app.Activity;
import android.app.Application;

/** An outside service hooked to the application and activity lifecycle through ExternalServices. */
public interface Module {
	void onApplicationCreate(Application application);

	void onActivityCreate(Activity activity);

	void onActivityStart(Activity activity);

	void onActivityResume(Activity activity);

	void onSkinCreate(Activity activity);

	void onActivityPause(Activity activity);

	void onActivityStop(Activity activity);

	void onActivityDestroy(Activity activity);

	ExternalService getModuleId();

	void doAction(String actionType, Object data);
}
