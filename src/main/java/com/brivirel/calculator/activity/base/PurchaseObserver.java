package com.brivirel.calculator.activity.base;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.brivirel.calculator.activity.SettingsActivity;

/** Hears the Amazon store's answer to a skin purchase; a bought pack unlocks the full version. */
public class PurchaseObserver extends BasePurchasingObserver {

	private final SettingsActivity settingsActivity;

	public PurchaseObserver(SettingsActivity settingsActivity) {
		// The base observer gets the settings activity as its context.
		super(settingsActivity);
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// Only a successful purchase restarts the settings screen; any other status leaves the
		// screen as it is.
		if (response.getPurchaseRequestStatus() == PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL) {
			settingsActivity.restartAfterPurchase();
		}
	}
}
