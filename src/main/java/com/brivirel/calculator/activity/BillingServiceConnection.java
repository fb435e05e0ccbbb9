/*
 * Tracks the settings screen's binding to the Play billing service in
 * SettingsActivity.billingService, turning the raw binder into the IInAppBillingService interface
 * on connect.
 */
package com.brivirel.calculator.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** Connection of the settings screen to the Play billing service. */
public class BillingServiceConnection implements ServiceConnection {

	private final SettingsActivity act;

	public BillingServiceConnection(SettingsActivity act) {
		this.act = act;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		act.billingService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared on disconnect, so a null billingService means no usable connection; a later
		// reconnect sets it again.
		act.billingService = null;
	}
}
