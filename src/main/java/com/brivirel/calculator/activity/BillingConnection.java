/*
 * Keeps ActivityCalculator.mService in step with the binding to the Play billing service: it is
 * set to the service's interface on connect and cleared on disconnect.
 */
package com.brivirel.calculator.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/** Connection to the Play billing service. */
class BillingConnection implements ServiceConnection {

	private final ActivityCalculator act;

	BillingConnection(ActivityCalculator act) {
		this.act = act;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		act.mService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Code using mService has to allow for null, since it becomes null again after a
		// disconnect.
		act.mService = null;
	}
}
