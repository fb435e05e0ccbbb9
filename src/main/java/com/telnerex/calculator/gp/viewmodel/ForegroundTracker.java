/*
 * Turns per-activity resume and pause callbacks into app-wide foreground and background events.
 * init creates the single instance and registers it with the Application once; getInstance throws
 * until then. A resume cancels any pending check and notifies listeners if the app was in the
 * background. A pause schedules a check 500 ms later that reports background only if no activity
 * resumed in between, so moving from one activity to the next fires nothing.
 */
package com.telnerex.calculator.gp.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public interface ForegroundListener {
        public void onBecameForeground();

        public void onBecameBackground();
    }

    private static ForegroundTracker instance;

    public static ForegroundTracker getInstance() {
        if (instance == null)
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        return instance;
    }

    public static ForegroundTracker init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * This initial false and true pair makes the first resume after init report foreground.
     */
    private boolean resumed = false;
    private boolean paused = true;

    /**
     * Bound to the looper of the thread that constructs the instance, which is where the delayed
     * check runs.
     */
    private Handler handler = new Handler();

    /**
     * Copy-on-write list, so listeners may be added while callbacks iterate it.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private Runnable pendingCheck;

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !resumed;
        resumed = true;

        if (pendingCheck != null)
            handler.removeCallbacks(pendingCheck);

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                // A listener that throws is skipped so the rest are still notified.
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingCheck != null)
            handler.removeCallbacks(pendingCheck);

        // Example: if activity A pauses at 0 ms and B resumes at 100 ms, the resume removes this
        // check before it runs.
        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                // Reports background only once, since resumed is cleared and stays false until the
                // next resume.
                if (resumed && paused) {
                    resumed = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
