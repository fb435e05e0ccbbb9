/*
 * Owns one LSM InterstitialSlot for a single AdMob interstitial request and listens to it,
 * forwarding its events to the MediationInterstitialListener with the owning Adapter as source.
 * The Adapter calls fetchAd right after construction and calls showAd later from showInterstitial.
 * Both do nothing once destroy has cleared the slot. Load failures map to NETWORK_ERROR and
 * missing ads to NO_FILL.
 */
package com.talravik.android.lsmsdk.adapters.mediation.admob;

import android.content.Context;
import android.view.View;

import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.MediationInterstitialListener;
import com.talravik.android.lsmsdk.BannerAdapter;
import com.talravik.android.lsmsdk.IntegrationType;
import com.talravik.android.lsmsdk.InterstitialAdapter;
import com.talravik.android.lsmsdk.InterstitialSlot;
import com.talravik.android.lsmsdk.SlotView;

public final class InterstitialAdapterController extends BaseAdapterController {
    /**
     * Nulled by destroy, which silences every callback below.
     */
    private MediationInterstitialListener mListener;
    private InterstitialSlot mInterstitialSlot;
    
    public InterstitialAdapterController(Adapter adapter, Context context, String slotTag, MediationAdRequest request, MediationInterstitialListener listener) {
        super(adapter);
        
        mListener = listener;
        
        mInterstitialSlot = new InterstitialSlot(context);
        mInterstitialSlot.setSlotTag(slotTag);
        // Auto refresh is disabled; fetching is started by fetchAd.
        mInterstitialSlot.setAutoRefreshEnabled(false);
        mInterstitialSlot.setListener(InterstitialAdapterController.this);
        mInterstitialSlot.setIntegrationType(IntegrationType.ADMOB);
        mInterstitialSlot.setTargeting(newSlotTargetingInstance(request));
    }
    
    public void fetchAd() {
        if (mInterstitialSlot != null) {
            mInterstitialSlot.fetchAd();
        }
    }
    
    /**
     * Does nothing after destroy; whether an ad has actually been fetched is left to
     * InterstitialSlot.
     */
    public void showAd() {
        if (mInterstitialSlot != null) {
            mInterstitialSlot.showAd();
        }
    }
    
    // BaseAdapterController implementation.
    
    @Override
    public void destroy() {
        if (mInterstitialSlot != null) {
            mInterstitialSlot.destroy();
            mInterstitialSlot = null;
        }
        // Dropping the listener here keeps late slot events from reaching AdMob after teardown.
        mListener = null;
    }
    
    // BasicSlotListener implementation.
    
    @Override
    public void onFailedToLoadSlotView(SlotView slotView) {
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NETWORK_ERROR);
        }
    }
    
    @Override
    public void onReceiveInterstitialAd(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onReceivedAd(getAdapter());
        }
    }
    
    /**
     * Banner failure callbacks are handled too and reported as NO_FILL, the same as interstitial
     * failures.
     */
    @Override
    public void onFailedToReceiveAd(BannerAdapter<?> adapter, View bannerView) {
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NO_FILL);
        }
    }
    
    @Override
    public void onFailedToReceiveInterstitialAd(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onFailedToReceiveAd(getAdapter(), ErrorCode.NO_FILL);
        }
    }
    
    /**
     * Present and dismiss map to AdMob's onPresentScreen and onDismissScreen, and
     * leave-application maps to onLeaveApplication.
     */
    @Override
    public void onPresentInterstitialScreen(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onPresentScreen(getAdapter());
        }
    }
    
    @Override
    public void onDismissInterstitialScreen(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onDismissScreen(getAdapter());
        }
    }
    
    @Override
    public void onLeaveApplicationInterstitial(InterstitialAdapter<?> interstitialAdapter, Object interstitialAd) {
        if (mListener != null) {
            mListener.onLeaveApplication(getAdapter());
        }
    }
}
