package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the MoPub SDK's banner view (an ad service, not served here). It reaches no ad server:
 * loadAd only records the request, so no banner arrives unless the SDK's adLoaded callback is invoked.
 */
public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener listener;
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.d("MoPubView", "ad requested for unit '" + adUnitId + "'");
    }

    /** Called when a banner has arrived; tells the listener. */
    protected void adLoaded() {
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }

    public int getAdHeight() {
        return getHeight();
    }

    public void destroy() {
        removeAllViews();
    }
}
