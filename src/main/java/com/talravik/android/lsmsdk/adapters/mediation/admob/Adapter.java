/*
 * Bridges AdMob mediation to LSM slots: AdMob calls requestBannerAd or requestInterstitialAd with
 * server parameters, and each request checks the slot tag and hands the work to a fresh
 * controller. That controller owns the LSM slot and forwards the slot's events back to AdMob's
 * listener. The adapter holds at most one banner controller and one interstitial controller, and a
 * new request destroys the previous one of its kind first. getBannerView and showInterstitial read
 * from those controllers, so they depend on the matching request having run, and destroy releases
 * both.
 */
package com.talravik.android.lsmsdk.adapters.mediation.admob;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.MediationBannerAdapter;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialAdapter;
import com.google.ads.mediation.MediationInterstitialListener;

/**
 * An adapter to render LSM ads using the Google AdMob SDK.
 */
public final class Adapter implements MediationBannerAdapter<Extras, ServerParameters>, MediationInterstitialAdapter<Extras, ServerParameters> {
    /**
     * Controller for the current banner request; null before any request, after a rejected request
     * and after destroy.
     */
    private BannerAdapterController mAdapterController;
    /**
     * Controller for the current interstitial request, with the same null cases as the banner
     * field.
     */
    private InterstitialAdapterController mInterstitialAdapterController;
	
    // MediationAdapter implementation.
    
    @Override
    public Class<Extras> getAdditionalParametersType() {
        return Extras.class;
    }
    
    @Override
    public Class<ServerParameters> getServerParametersType() {
        return ServerParameters.class;
    }
    
    // MediationBannerAdapter implementation.
    
    @Override
    public void requestBannerAd(MediationBannerListener listener, Activity activity, ServerParameters serverParameters, AdSize size, MediationAdRequest request, Extras extras) {
        // The previous banner is torn down first so its slot view stops loading and its listener
        // stops firing before a replacement is built.
        if (mAdapterController != null) {
            mAdapterController.destroy();
            mAdapterController = null;
        }
        // Missing parameters and a missing SlotTag both end at INVALID_REQUEST without building a
        // controller, so mAdapterController stays null.
        if (serverParameters == null) {
            listener.onFailedToReceiveAd(Adapter.this, ErrorCode.INVALID_REQUEST);
            return;
        }
        String slotTag = serverParameters.slotTag;
        if (slotTag == null) {
            listener.onFailedToReceiveAd(Adapter.this, ErrorCode.INVALID_REQUEST);
            return;
        }
        mAdapterController = new BannerAdapterController(Adapter.this, activity, size, slotTag, request, listener);
        mAdapterController.loadAd();
    }
    
    @Override
    public View getBannerView() {
        // Also null when the controller's constructor rejected the requested size, because it
        // destroyed its own slot view then.
        return (mAdapterController != null)? mAdapterController.getSlotView(): null;
    }
    
    // MediationInterstitialAdapter implementation.

    @Override
    public void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, ServerParameters serverParameters, MediationAdRequest request, Extras extras) {
        // Same teardown-then-validate order as the banner path, with the same INVALID_REQUEST
        // cases.
        if (mInterstitialAdapterController != null) {
            mInterstitialAdapterController.destroy();
            mInterstitialAdapterController = null;
        }
        if (serverParameters == null) {
            listener.onFailedToReceiveAd(Adapter.this, ErrorCode.INVALID_REQUEST);
            return;
        }
        String slotTag = serverParameters.slotTag;
        if (slotTag == null) {
            listener.onFailedToReceiveAd(Adapter.this, ErrorCode.INVALID_REQUEST);
            return;
        }
        mInterstitialAdapterController = new InterstitialAdapterController(Adapter.this, activity, slotTag, request, listener);
        mInterstitialAdapterController.fetchAd();
    }
    
    @Override
    public void showInterstitial() {
        // Requires a prior requestInterstitialAd that passed the parameter checks, because the
        // controller field is read here without a null check.
        mInterstitialAdapterController.showAd();
    }
    
    // MediationAdapter implementation.
    
    @Override
    public void destroy() {
    	// Each kind is released on its own, so this works whether one, both or neither request was
    	// made.
    	if (mAdapterController != null) {
    	    mAdapterController.destroy();
            mAdapterController = null;
    	}
    	if (mInterstitialAdapterController != null) {
    	    mInterstitialAdapterController.destroy();
            mInterstitialAdapterController = null;
    	}
    }
}
