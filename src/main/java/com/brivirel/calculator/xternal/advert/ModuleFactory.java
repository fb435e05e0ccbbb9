/*
 * Plugs an advertising module into the calculator's module system and ties one AdvertisingManager
 * to the lifecycle of ActivityCalculator; every other activity is ignored. onActivityResume
 * creates the manager, holds it only through a weak reference and resumes it. onSkinCreate,
 * onActivityPause and onActivityDestroy call the manager's onDestroy and drop the reference, so
 * the next resume builds a new one. Two static fields outlive the manager: mLastManager, whose
 * last MoPub view GoogleA9.loadBanner uses to pick its activity, and mAdView, a MoPub view kept at
 * pause time when it has positive height. Whether a pause keeps them depends on isMopubAdMiddle.
 */
package com.brivirel.calculator.xternal.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brivirel.calculator.activity.ActivityCalculator;
import com.brivirel.calculator.xternal.ExternalService;
import com.brivirel.calculator.xternal.Module;
import com.brivirel.calculator.xternal.ModuleProvider;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class ModuleFactory implements ModuleProvider {

    /**
     * Static, so it is shared by every module instance and kept across pauses. It is set only in
     * onActivityPause, from a MoPub view whose height is positive, and its height decides the flag
     * each onDestroy call receives.
     */
    static MoPubView mAdView = null;

    /**
     * Written in onActivityPause. GoogleA9.loadBanner builds its ad view on the activity of this
     * manager's last MoPub view, and falls back to its own context on any exception.
     */
    public static AdvertisingManager mLastManager;

    @Override
    public Module factory() {
        return new AmazonAdvertModule();
    }

    public static class AmazonAdvertModule implements Module {

        /**
         * A null reference means the next resume of ActivityCalculator creates a new manager. The
         * weak hold lets the manager be collected, so each use checks get() for null.
         */
        private WeakReference<AdvertisingManager> mAdvertManagerRef;
        /**
         * Set by onSkinCreate and cleared in onActivityResume. The branch that clears it is
         * reached only while mAdvertManagerRef is non-null.
         */
        private boolean mToUpdate = false;

        public AmazonAdvertModule() {
        }

        public void onApplicationCreate(Application application) {

        }

        @Override
        public void onActivityCreate(Activity activity) {

        }

        @Override
        public void onActivityStart(Activity activity) {

        }

        @Override
        public void onActivityResume(Activity activity) {

            if (activity.getClass() == ActivityCalculator.class) {
                // Both branches build the same manager, so mAdView does not change what gets
                // created here.
                if (activity.getClass() == ActivityCalculator.class && mAdvertManagerRef == null) {
                    if (mAdView == null) {
                        mAdvertManagerRef = new WeakReference<>(
                                new AdvertisingManager((ActivityCalculator) activity));
                    } else {
                        mAdvertManagerRef = new WeakReference<>(
                                new AdvertisingManager((ActivityCalculator) activity));
                    }
                } else if (mToUpdate) {
                    mToUpdate = false;
                    mAdvertManagerRef.get().refreshAdvertisingManager((ActivityCalculator) activity);
                }

                AdvertisingManager adv = mAdvertManagerRef.get();
                if (adv != null)

                    adv.onResume();
            }

        }

        @Override
        public void onSkinCreate(Activity activity) {
            if (activity.getClass() == ActivityCalculator.class) {
                try {
                    AdvertisingManager adv = mAdvertManagerRef.get();
                    if (adv != null) {
                        mToUpdate = true;
                        // The argument is true unless a saved MoPub view exists with positive
                        // height. Any exception in this block, such as one from a null
                        // mAdvertManagerRef, is swallowed.
                        adv.onDestroy(mAdView != null && mAdView.getHeight() > 0 ? false : true);
                        mAdvertManagerRef.clear();
                        mAdvertManagerRef = null;

                    }
                } catch (Exception e) {

                }
            }
        }

        /**
         * Returns the shorter screen side in dp, not the width. For example, 1080x1920 px at
         * density 3.0 gives 360x640 dp, and the method returns 360.
         */
        public static float getScreenWidthDpi(Context context) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            float density = metrics.density;

            int widthPixels = display.getWidth();
            int heightPixels = display.getHeight();

            float widthDp = widthPixels / density;
            float heightDp = heightPixels / density;
            float smallestWidth = widthDp > heightDp ? heightDp : widthDp;

            return smallestWidth;
        }

        /**
         * True only when the shorter side falls in the range from 468 dp up to but not including
         * 728 dp. For example, 600 gives true, while 360 and 800 both give false.
         */
        public boolean isMopubAdMiddle(Context context) {
            float deviceWidth = getScreenWidthDpi(context);
            boolean isAdMiddle = true;
            if (deviceWidth >= 728) {
                isAdMiddle = false;
            } else if (deviceWidth >= 468) {
                isAdMiddle = true;
            } else {
                isAdMiddle = false;
            }

            return isAdMiddle;
        }

        @Override
        public void onActivityPause(Activity activity) {
            if (activity.getClass() == ActivityCalculator.class) {
                try {
                    // The manager is remembered, and its MoPub view possibly kept, only outside
                    // the 468 to 728 dp range.
                    if (!isMopubAdMiddle(activity)) {
                        mLastManager = mAdvertManagerRef.get();

                        // A collected manager or missing MoPub view is skipped, so the cleanup
                        // below still runs.
                        if (mLastManager != null && mLastManager.getLastMopub() != null
                                && mLastManager.getLastMopub().getHeight() > 0) {
                            mAdView = mLastManager.getLastMopub();
                        }
                    }

                    if (mAdView != null) {

                    }

                    // When this throws because mAdvertManagerRef is already null, the catch below
                    // also skips the mLastManager call.
                    AdvertisingManager adv = mAdvertManagerRef.get();
                    if (adv != null) {
                        adv.onDestroy(mAdView == null || mAdView.getHeight() <= 0);
                        mAdvertManagerRef.clear();
                        mAdvertManagerRef = null;
                    }

                    // mLastManager may be the object destroyed just above, or a manager left over
                    // from an earlier pause.
                    if (mLastManager != null) {

                        mLastManager.onDestroy(mAdView == null || mAdView.getHeight() <= 0);
                    }
                } catch (Exception ex) {
                }
            }
        }

        @Override
        public void onActivityStop(Activity activity) {

        }

        @Override
        public void onActivityDestroy(Activity activity) {

            if (activity.getClass() == ActivityCalculator.class) {
                try {
                    AdvertisingManager adv = mAdvertManagerRef.get();
                    if (adv != null) {
                        adv.onDestroy(mAdView == null || mAdView.getHeight() <= 0);
                        mAdvertManagerRef.clear();
                        mAdvertManagerRef = null;
                    }
                } catch (Exception ex) {
                }

            }
        }

        /**
         * Identifies this module to the module system as the Amazon advertising service.
         */
        @Override
        public ExternalService getModuleId() {
            return ExternalService.ADVERT_AMAZON;
        }

        public void doAction(String actionType, Object data) {

        }

    }

}
