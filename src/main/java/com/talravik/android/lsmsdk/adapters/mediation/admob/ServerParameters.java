package com.talravik.android.lsmsdk.adapters.mediation.admob;

import com.google.ads.mediation.MediationServerParameters;
import com.google.ads.mediation.MediationServerParameters.Parameter;

/**
 * Declares parameters that will be passed via the server when adapters are used in the specific
 * adapter group with AdMob.
 */
public final class ServerParameters extends MediationServerParameters {
    /**
     * The AdMob server sends the slot tag under the key "SlotTag"; the field is null if the key is
     * absent, and the adapter rejects such requests.
     */
    @Parameter(name = "SlotTag")
    public String slotTag;
}
