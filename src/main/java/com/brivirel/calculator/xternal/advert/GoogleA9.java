package com.brivirel.calculator.xternal.advert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

/**
 * Amazon A9 custom event class for the MoPub SDK.
 */
public class GoogleA9 extends CustomEventBanner {
    SharedPreferences mSharedPrefs;

    /*
     * An implementation of AdListener that will be notified of ad-related events. If there's any data
     * which you need to access, such as AdProperties, you can obtain that within the AdListener callback.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdCollapsed(Ad ad) {
        }

        @Override
        public void onAdDismissed(Ad ad) {
        }

        @Override
        public void onAdExpanded(Ad ad) {
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            // mListener is set in loadBanner before loadAd is called, so this callback can rely on
            // it being non-null.
            mListener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties properties) {
            // Remember when the ad was loaded, then pass the ad to the MoPub listener
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            // Stores the load time under "TimeAdLoaded" in default shared preferences;
            // mSharedPrefs is assigned in loadBanner before the request starts.
            editor.putLong("TimeAdLoaded", System.currentTimeMillis());
            // commit() writes synchronously on the callback thread, so the stored time is on disk
            // before MoPub is told about the banner.
            editor.commit();

            mListener.onBannerLoaded((View) ad);
            // Runs after onBannerLoaded, so the manager sees a banner that MoPub already holds.
            AdvertisingManager.tryToShow();

        }
    };

    @Override
    protected void onInvalidate() {

    }

    CustomEventBannerListener mListener;

    /*
     * @param context the activity context requesting an ad
     * 
     * @param customEventBannerListener an implementation of CustomEventBannerListener that must
     * be called for MoPub to receive events from this custom event
     * 
     * @param localExtras a Map, if any, that contains targeting keyword information
     * 
     * @param serverExtras a Map, if any, that contains the values from the fields you entered
     * in the MoPub application that describe your custom event.
     */
    @Override
    protected void loadBanner(final Context context, CustomEventBannerListener customEventBannerListener,
            final Map<String, Object> localExtras, final Map<String, String> serverExtras) {

        mListener = customEventBannerListener;

        // Throws ClassCastException if MoPub passes a non-Activity context; the later fallback
        // does not guard this cast.
        Activity activity = (Activity) context;

        // Prefer the context of the last MoPub view, if there is one
        try {
            // Any failure here (no last manager, no MoPub view, non-Activity context) is swallowed
            // and the requesting activity is kept.
            activity = (Activity) ModuleFactory.mLastManager.getLastMopub().getContext();
        } catch (Exception e) {
        }

        final AdLayout adLayout = new AdLayout(activity, getAdLayoutSize(context));
        adLayout.setLayoutParams(getAdSize());
        /*
         * Sets the AdListener for the View so you can be notified of ad-related events.
         */
        adLayout.setListener(mAdListener);
        // Must be set before loadAd, because onAdLoaded dereferences mSharedPrefs.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        AdTargetingOptions options = new AdTargetingOptions();

        /*
         * Request an ad but set a timeout in the event that an ad fails to load after a specified number of
         * milliseconds.
         */
        adLayout.setTimeout(5000);

        adLayout.loadAd(options);

    }

    /**
     * Calculates the screen width in dp.
     *
     * @param context
     * @return Screen width in dp units.
     */
    public static float getScreenWidthDpi(Context context) {
        // Returns width / density, e.g. 1080 px at density 3.0 gives 360 dp; unlike
        // ModuleFactory's version it does not take the smaller side.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;

        return display.getWidth() / density;
    }

    private AdSize getAdLayoutSize(Context context) {
        return AdSize.SIZE_AUTO;
    }

    private ViewGroup.LayoutParams getAdSize()
    {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }
}
