/*
 * Runs the settings screen: a horizontal pager of skin previews with matching dot indicators,
 * sound and history toggles, and an upgrade page whose presence depends on the ad network and the
 * stored purchase state. Tapping a purchased skin saves it and closes the screen, while an
 * unpurchased skin starts an Amazon in-app purchase. The upgrade page either opens an app store
 * link or runs a Google Play billing flow through the billing service bound in onCreate. A
 * successful purchase is recorded in AppPrefs, the cache is reloaded and the activity restarts, so
 * setupScreens rebuilds the pager from the new state. onResume keeps the orientation lock flags in
 * line with the system auto-rotate setting.
 */
package com.brivirel.calculator.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.IInAppBillingService;
import com.brivirel.calculator.CalcApplication;
import com.brivirel.calculator.activity.base.BaseActivity;
import com.brivirel.calculator.activity.base.PurchaseObserver;
import com.brivirel.calculator.stats.ActivityTracker;
import com.brivirel.calculator.stats.SessionTracker;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.skin.Skin;
import com.brivirel.calculator.ui.HorizontalPager;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.xternal.ExternalService;
import com.brivirel.calculator.xternal.ExternalServices;
import com.brivirel.calculator.xternal.advert.AdvertisingManager;
import com.telnerex.calculator.gp.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements OnClickListener {
    /**
     * Holds one dot for each page in the pager; the dot of the current page is the disabled one.
     */
    LinearLayout dotsLayout;
    /**
     * Checked for null in onDestroy before the billing connection is unbound.
     */
    IInAppBillingService billingService;
    HorizontalPager pager;
    private ToggleButton soundToggle;
    private ToggleButton historyToggle;
    /**
     * Time of the last accepted upgrade click, used to ignore repeated clicks within 2000 ms.
     */
    private long lastBuyClickTime;
    ServiceConnection billingConnection = new BillingServiceConnection(this);
    /**
     * Set to false while a Google Play purchase flow is being started or is running; reset when
     * the buy intent fails or a 1001 result arrives.
     */
    boolean buyAllowed = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("!!! onConfigurationChanged 0");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // System auto-rotate on: clears the lock and rebuilds the screens, keeping the page
        // already shown in the pager.
        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            AppPrefs.setOrientationLocked(this, false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            setupScreens(pager.getCurrentScreen());
        } else {
            // Auto-rotate off and no lock stored yet: locks to the current orientation, e.g. a
            // device held in portrait gets portraitLocked true and SENSOR_PORTRAIT.
            if (!AppPrefs.isOrientationLocked(this)) {
                AppPrefs.setOrientationLocked(this, true);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    AppPrefs.setPortraitLocked(this, true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    AppPrefs.setPortraitLocked(this, false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else {
                // Auto-rotate off with an existing lock: reapplies the stored portrait or
                // landscape choice.
                if (AppPrefs.isPortraitLocked(this))
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        ActivityTracker.activityResumed(this);
    }

    @Override
    protected void onPause() {
        ActivityTracker.activityPaused(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page saved in onSaveInstanceState; -1 tells setupScreens to open on the
        // active skin's page.
        setupScreens(savedInstanceState != null && savedInstanceState.containsKey("EXTRA_CURRENT_SCREEN") ? savedInstanceState.getInt("EXTRA_CURRENT_SCREEN") : -1);

        // The intent names its package, which Android 5.0 and later require for bindService.
        Intent IAPIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        bindService(IAPIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Inflates a fresh layout and replaces the content view on every call, so onResume can rebuild
     * the whole screen with it.
     */
    private void setupScreens(int currentScreen) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View vgPager = LayoutInflater.from(this).inflate(R.layout.screen_settings, null);

        dotsLayout = (LinearLayout) vgPager.findViewById(R.id.dots);
        pager = (HorizontalPager) vgPager.findViewById(R.id.pager);

        boolean soundOff = AppPrefs.isSoundDisabled(this);
        soundToggle = (ToggleButton) vgPager.findViewById(R.id.toggleSound);
        // The toggles show the opposite of the stored "disabled"/"hidden" flags, so checked means
        // enabled.
        soundToggle.setChecked(!soundOff);
        soundToggle.setOnClickListener(this);

        //Toggle change history
        boolean historyOff = AppPrefs.isHistoryHidden(this);
        historyToggle = (ToggleButton) vgPager.findViewById(R.id.toggleHistory);
        historyToggle.setChecked(!historyOff);
        historyToggle.setOnClickListener(this);

        setContentView(vgPager);

        View backButton = findViewById(R.id.imagebutton_back);
        backButton.setOnClickListener(new BackClickListener(this));

        int activatedPos = 0;
        String skinLabelActive = AppPrefs.getSkin(this);
        ArrayList<Skin> skins;
        // Full version bought on GOOGLE: every skin is listed; otherwise only the cached skin list
        // is used.
        if (AdConfig.network == AdNetwork.GOOGLE && AppPrefs.isFullVersionPurchased(CalcApplication.getInstance())) {
            skins = CalcApplication.getInstance().getCache().getAllSkins(getApplicationContext());
        } else {
            skins = CalcApplication.getInstance().getCache().getSkins();
        }

        for (int i = 0, length = skins.size(); i < length; i++) {
            Skin skinItem = skins.get(i);

            ImageButton dotButton = new ImageButton(this);
            dotButton.setImageResource(R.drawable.radio_btn);
            dotButton.setBackgroundDrawable(null);

            View vgSkin = inflater.inflate(R.layout.view_skin_preview, null, false);

            SkinViewHolder skinHolder = new SkinViewHolder();
            skinHolder.skin = skinItem;
            skinHolder.logo = (ImageView) vgSkin.findViewById(R.id.imgSkinLogo);
            vgSkin.setTag(skinHolder);

            // Preview image is picked by the first substring that matches, in the order doodle,
            // modern, girl, old; e.g. a name containing both "modern" and "old" gets the modern
            // preview.
            if (skinItem.getName().contains("doodle")) {
                skinHolder.logo.setImageResource(R.drawable.preview_doodle);
            } else if (skinItem.getName().contains("modern")) {
                skinHolder.logo.setImageResource(R.drawable.preview_modern);
            } else if (skinItem.getName().contains("girl")) {
                skinHolder.logo.setImageResource(R.drawable.preview_girl);
            } else if (skinItem.getName().contains("old")) {
                skinHolder.logo.setImageResource(R.drawable.preview_old);
            } else {
                skinHolder.logo.setImageResource(R.drawable.preview_default);
            }

            // Keeps the index of the last skin whose name contains the saved skin label; stays 0
            // when no skin matches.
            activatedPos = skinItem.getName().contains(skinLabelActive) ? i : activatedPos;
            vgSkin.setOnClickListener(this);
            pager.addView(vgSkin);
            // Each page is added together with one dot, so the page index and the dot index stay
            // equal.
            dotsLayout.addView(dotButton);
        }

        // On AMAZON an upgrade page is always appended; its holder has a null skin.
        if (AdConfig.network == AdNetwork.AMAZON) {
            View vgSkin = inflater.inflate(R.layout.view_upgrade, null, false);

            SkinViewHolder skinHolder = new SkinViewHolder();
            vgSkin.setTag(skinHolder);
            skinHolder.skin = null;
            skinHolder.logo = (ImageView) vgSkin.findViewById(R.id.imgUpgradeLogo);

            vgSkin.setOnClickListener(this);
            pager.addView(vgSkin);

            ImageButton dotButton = new ImageButton(this);
            dotButton.setImageResource(R.drawable.radio_btn);
            dotButton.setBackgroundDrawable(null);
            dotsLayout.addView(dotButton);
        }

        // On GOOGLE the upgrade page is appended only while the full version has not been bought.
        if (AdConfig.network == AdNetwork.GOOGLE && !AppPrefs.isFullVersionPurchased(CalcApplication.getInstance())) {
            View viewWrapUpgrade = inflater.inflate(R.layout.view_upgrade, null, false);

            SkinViewHolder sinViewPresentor = new SkinViewHolder();
            viewWrapUpgrade.setTag(sinViewPresentor);
            sinViewPresentor.skin = null;
            sinViewPresentor.logo = (ImageView) viewWrapUpgrade.findViewById(R.id.imgUpgradeLogo);

            viewWrapUpgrade.setOnClickListener(this);
            pager.addView(viewWrapUpgrade);

            ImageButton dotBtnUpgrade = new ImageButton(this);
            dotBtnUpgrade.setImageResource(R.drawable.radio_btn);
            dotBtnUpgrade.setBackgroundDrawable(null);
            dotsLayout.addView(dotBtnUpgrade);
        }

        // With no saved page, opens on the active skin's page.
        if (currentScreen < 0) currentScreen = activatedPos;
        pager.setCurrentScreen(currentScreen, false);
        // All dots are enabled first so that only the current page's dot ends up disabled.
        for (int i = 0, length = dotsLayout.getChildCount(); i < length; i++) {
            dotsLayout.getChildAt(i).setEnabled(true);
        }
        dotsLayout.getChildAt(currentScreen).setEnabled(false);
        pager.setOnScreenSwitchListener(new ScreenSwitchListener(this));
        // Further screen setup is posted to run 50 ms later on this thread's handler, after the
        // layout has been attached.
        new Handler().postDelayed(new DelayedScreenSetup(this, currentScreen), 50);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;

            // Stores the inverse of the toggle, so unchecked means sound disabled.
            case R.id.toggleSound:
                boolean isSoundOff = !soundToggle.isChecked();
                AppPrefs.setSoundDisabled(this, isSoundOff);
                break;
            case R.id.toggleHistory:
                boolean isHistoryOff = !historyToggle.isChecked();
                AppPrefs.setHistoryDisabled(this, isHistoryOff);
                break;	
            case R.id.ltSkinLogo:
                long currentTime = System.currentTimeMillis();
                // Acts only when more than 10 ms have passed since the stored last skin change
                // time.
                if (AppPrefs.getLastSkinChangeTime(this) + 10L < currentTime) {
                    // The tag is the SkinViewHolder attached to the preview view in setupScreens.
                    Skin skinSelected = ((SkinViewHolder) view.getTag()).skin;
                    if (!skinSelected.isPurchased()) {
                        startPurchase("brivirel.skin.calculatorfree.skinpack0");
                    } else {
                        // The chosen skin is saved by name and the screen closes before the
                        // selection is logged.
                        AppPrefs.setSkin(this, skinSelected.getName());
                        finish();
                        SessionTracker.logSkinSelected(skinSelected.getName());
                    }
                }
                break;

            case R.id.ltUpgradeLogo:
                long currentBuyTime = System.currentTimeMillis();
                // Ignores the click while a purchase is pending or within 2000 ms of the last
                // accepted one; e.g. after a click at 10000, a click at 11500 is ignored (9500 <
                // 10000) and one at 12500 is accepted.
                if (currentBuyTime - 2000 < lastBuyClickTime || !buyAllowed) {
                    break;
                }
                lastBuyClickTime = System.currentTimeMillis();

                // On AMAZON the upgrade opens a store URI, and any failure to start it is ignored.
                if (AdConfig.network == AdNetwork.AMAZON) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.brivirel.calculator"));
                        startActivity(intent);
                    } catch (Exception exc) {
                    }
                } else {

                    String packageName = getPackageName();
                    try {
                        // Buying stays blocked until onActivityResult or the buy-intent failure
                        // below sets buyAllowed back to true.
                        buyAllowed = false;
                        ArrayList<String> skuList = new ArrayList<String>();
                        skuList.add("com.brivirel.calculator.gp_full");

                        Bundle querySkus = new Bundle();
                        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                        // Asks the billing service, API version 3, for the details of the single
                        // full-version product.
                        Bundle skuDetails = billingService.getSkuDetails(3, packageName, "inapp", querySkus);
                        int response = skuDetails.getInt("RESPONSE_CODE");

                        if (response == 0) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                            // Each details entry is parsed as JSON for its productId and price.
                            for (String thisResponse : responseList) {
                                JSONObject object = new JSONObject(thisResponse);
                                String sku = object.getString("productId");
                                String price = object.getString("price");
                            }
                        } else if (response == 3) {   //user not logged in
                            // The dialog cannot be cancelled, so the user must choose one of its
                            // two buttons.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(this.getResources().getString(R.string.dialog_login_title))
                                    .setMessage(this.getResources().getString(R.string.dialog_login_text))
                                    .setCancelable(false)
                                    .setNegativeButton(this.getResources().getString(R.string.dialog_login_negative), new BuyDialogNegativeListener(this))
                                    .setPositiveButton(this.getResources().getString(R.string.dialog_login_positive), new BuyDialogPositiveListener(this));

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } catch (Exception ignore) {
                    }

                    try {
                        // The buy intent is requested whatever the details query returned; its
                        // result comes back to onActivityResult under request code 1001.
                        Bundle buyIntentBundle = billingService.getBuyIntent(3, packageName, "com.brivirel.calculator.gp_full", "inapp", "com.brivirel.calculator.gp_full_dev");
                        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                        startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                    } catch (Exception exc) {
                        // Failing to get or launch the buy intent re-enables buying at once.
                        buyAllowed = true;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // Buying is re-enabled as soon as any result for request 1001 arrives.
            buyAllowed = true;
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Java groups && before ||, so this succeeds when (RESULT_OK with purchase data
            // present) or responseCode is 7, whatever the result code.
            if (resultCode == RESULT_OK && purchaseData != null || responseCode == 7) {
                try {
                    Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.toast_buy_success), 1500).show();
                    AppPrefs.setFullVersionPurchased(getApplicationContext());

                    AdvertisingManager.tryToHide();

                    // Reloading the cache and restarting this activity makes setupScreens run
                    // again, which on GOOGLE then lists every skin and drops the upgrade page.
                    CalcApplication.getInstance().reloadCache();
                    final Intent intent = this.getIntent();
                    // No transition animation is shown, and the restarted intent carries
                    // FLAG_ACTIVITY_NO_ANIMATION, so the restart is not visible as a screen
                    // change.
                    this.overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    this.finish();
                    this.startActivity(intent);
                } catch (Exception exc) {
                    Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.toast_buy_error), 1500).show();
                    exc.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saved under the key that onCreate reads to restore the page.
        savedInstanceState.putInt("EXTRA_CURRENT_SCREEN", pager.getCurrentScreen());
        super.onSaveInstanceState(savedInstanceState);
    }

    private void startPurchase(String purchaseCode) {
        if (hasNetworkConnection()) {
            Toast.makeText(this, this.getResources().getString(R.string.toast_try_to_buy), Toast.LENGTH_SHORT).show();
            // When a connection exists, a new observer is registered before each purchase request
            // is sent.
            PurchaseObserver purchaseObserver = new PurchaseObserver(this);
            PurchasingManager.registerObserver(purchaseObserver);
            PurchasingManager.initiatePurchaseRequest(purchaseCode);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(R.string.dialog_inet_title))
                    .setMessage(this.getResources().getString(R.string.dialog_inet_text))
                    .setCancelable(false)
                    .setPositiveButton(this.getResources().getString(R.string.dialog_inet_positive), new NoInternetDialogListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * True only when a network whose type name is WIFI or MOBILE, compared without case, is
     * connected; other network types do not count.
     */
    private boolean hasNetworkConnection() {
        boolean isWifiConn = false;
        boolean isMobileConn = false;
        NetworkInfo[] networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getAllNetworkInfo();

        for (NetworkInfo network : networkInfo) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected()) {
                    isWifiConn = true;
                }
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected()) {
                    isMobileConn = true;
                }
            }
        }
        return isWifiConn || isMobileConn;
    }

    /**
     * Follows the same steps as the success path in onActivityResult, and also disables the
     * ADVERT_AMAZON external service first.
     */
    public void restartAfterPurchase() {
        ExternalServices.disable(ExternalService.ADVERT_AMAZON);
        AppPrefs.setFullVersionPurchased(getApplicationContext());
        AdvertisingManager.tryToHide();
        CalcApplication.getInstance().reloadCache();
        final Intent intent = this.getIntent();
        this.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.finish();
        this.startActivity(intent);
    }
}
