/*
 * Owns one LSM SlotView for a single AdMob banner request and listens to it, turning slot events
 * into MediationBannerListener calls that name the owning Adapter. The constructor sets up the
 * slot from the slot tag, the request's targeting and the requested AdMob size. The Adapter then
 * calls loadAd and later fetches the view through getSlotView. After destroy the slot view and
 * listener are null, so later loadAd calls and slot callbacks do nothing.
 */
package com.talravik.android.lsmsdk.adapters.mediation.admob;

import android.content.Context;
import android.view.View;

import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.MediationBannerListener;
import com.talravik.android.lsmsdk.BannerAdapter;
import com.talravik.android.lsmsdk.IntegrationType;
import com.talravik.android.lsmsdk.InterstitialAdapter;
import com.talravik.android.lsmsdk.SlotView;

public final class BannerAdapterController extends BaseAdapterController {
    /**
     * Cleared by destroy; every callback checks it, so events that arrive after teardown are
     * dropped.
     */
    private MediationBannerListener mListener;
    private SlotView mSlotView;
    
    public BannerAdapterController(Adapter adapter, Context context, AdSize adSize, String slotTag, MediationAdRequest request, MediationBannerListener listener) {
        super(adapter);
        
        mListener = listener;
        
        mSlotView = new SlotView(context);
        mSlotView.setSlotTag(slotTag);
        // Auto refresh is turned off; loading is started through loadAd.
        mSlotView.setAutoRefreshEnabled(false);
        mSlotView.setListener(BannerAdapterController.this);
        mSlotView.setIntegrationType(IntegrationType.ADMOB);
        mSlotView.setTargeting(newSlotTargetingInstance(request));
        
        // AdMob AdSize copies of the six LSM sizes are built so AdMob can choose among them, and
        // each is kept in its own local so the choice can be mapped back to its LSM size.
        AdSize sizeLarge = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_1024x768.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_1024x768.getHeight());
        AdSize sizeLargePortrait = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_768x1024.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_768x1024.getHeight());
        AdSize sizeTablet = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_728x90.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_728x90.getHeight());
        AdSize sizePhone = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x480.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x480.getHeight());
        AdSize sizeIAB = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_300x250.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_300x250.getHeight());
        AdSize sizeBanner = new AdSize(com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x50.getWidth(), com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x50.getHeight());
        // With no requested size, no slot size is set and no failure is reported.
        if (adSize != null) {
            // The matching below uses ==, so only the very instances passed here map to an LSM
            // size; for example, a result of sizeTablet gives the slot SIZE_728x90.
            AdSize bestAdSize = adSize.findBestSize(sizeLarge, sizeLargePortrait, sizeTablet, sizePhone, sizeIAB, sizeBanner);
            com.talravik.android.lsmsdk.ads.AdSize result;
            if (bestAdSize == sizeLarge) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_1024x768;
            }
            else if (bestAdSize == sizeLargePortrait) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_768x1024;
            }
            else if (bestAdSize == sizeTablet) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_728x90;
            }
            else if (bestAdSize == sizePhone) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x480;
            }
            else if (bestAdSize == sizeIAB) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_300x250;
            }
            else if (bestAdSize == sizeBanner) {
                result = com.talravik.android.lsmsdk.ads.AdSize.SIZE_320x50;
            }
            else {
                // Any other result, including null when no candidate fits, falls through to the
                // failure branch.
                result = null;
            }
            if (result != null) {
                mSlotView.setSlotSize(result);
            }
            else {
                // Reports NO_FILL to the AdMob listener at once and tears down the slot, so the
                // following loadAd does nothing and getSlotView returns null.
                onFailedToReceiveAd(null, null);
                destroy();
            }
        }
    }
    
    public SlotView getSlotView() {
        return mSlotView;
    }
    
    /**
     * Does nothing once the slot is gone, either from destroy or from an unmatched size in the
     * constructor.
     */
    public void loadAd() {
        if (mSlotView != null) {
            mSlotView.loadAd();
        }
    }
    
    // BaseAdapterController implementation.
    
    @Override
    public void destroy() {
        if (mSlotView != null) {
            mSlotView.destroy();
            mSlotView = null;
        }
        mListener = null;
    }
    
    // BasicSlotListener implementation.
    
    @Override
    public void onFailedToLoadSlotView(SlotView slotView) {
        // A slot that fails to load is reported as NETWORK_ERROR, while the no-ad callbacks below
        // report NO_FILL.
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NETWORK_ERROR);
        }
    }
    
    @Override
    public void onReceiveAd(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onReceivedAd(getAdapter());
        }
    }
    
    @Override
    public void onFailedToReceiveAd(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NO_FILL);
        }
    }
    
    /**
     * Interstitial failures are also reported as NO_FILL, although this controller only drives a
     * banner slot.
     */
    @Override
    public void onFailedToReceiveInterstitialAd(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NO_FILL);
        }
    }
    
    /**
     * Present, dismiss, leave-application and click events pass straight through with the Adapter
     * as the source.
     */
    @Override
    public void onPresentScreen(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onPresentScreen(getAdapter());
        }
    }
    
    @Override
    public void onDismissScreen(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onDismissScreen(getAdapter());
        }
    }
    
    @Override
    public void onLeaveApplication(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onLeaveApplication(getAdapter());
        }
    }

    @Override
    public void onClick(BannerAdapter<?> bannerAdapter, View bannerView) {
        if (mListener != null) {
            mListener.onClick(getAdapter());
        }
    }
}
