/*
 * Shared base for the banner and interstitial controllers. It keeps the Adapter that each
 * forwarded AdMob callback names as its source and requires subclasses to release their slot in
 * destroy. It also converts the gender and location of the AdMob request into LSM SlotTargeting.
 */
package com.talravik.android.lsmsdk.adapters.mediation.admob;

import android.location.Location;

import com.google.ads.AdRequest.Gender;
import com.google.ads.mediation.MediationAdRequest;
import com.talravik.android.lsmsdk.BasicSlotListener;
import com.talravik.android.lsmsdk.SlotTargeting;

public abstract class BaseAdapterController extends BasicSlotListener {
    private final Adapter mAdapter;
    
    public BaseAdapterController(Adapter adapter) {
        mAdapter = adapter;
    }
    
    public abstract void destroy();
    
    /**
     * Returns null for a null request. Gender values outside the three cases leave the gender
     * unset. A known location is passed as decimal strings, so latitude 51.5 becomes "51.5", and a
     * missing location turns off auto location instead.
     */
    protected SlotTargeting newSlotTargetingInstance(MediationAdRequest request) {
        SlotTargeting targeting;
        if (request == null) {
            targeting = null;
        }
        else {
            targeting = new SlotTargeting();
            
            Gender gender = request.getGender();
            if (gender != null) {
                switch (gender) {
                case UNKNOWN:
                    targeting.setGender(SlotTargeting.Gender.UNKNOWN);
                    break;
                case MALE:
                    targeting.setGender(SlotTargeting.Gender.MALE);
                    break;
                case FEMALE:
                    targeting.setGender(SlotTargeting.Gender.FEMALE);
                    break;
                }
            }
            
            Location location = request.getLocation();
            if (location != null) {
                targeting.setLatitude(String.valueOf(location.getLatitude()));
                targeting.setLongitude(String.valueOf(location.getLongitude()));
            }
            else {
                targeting.setAllowAutoLocation(false);
            }
        }
        return targeting;
    }
    
    protected Adapter getAdapter() {
        return mAdapter;
    }
}
