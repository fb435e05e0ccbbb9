/*
 * Places a banner ad strip at the top of the activity's content container. It uses the global ad
 * network setting to choose between a MoPub banner wrapped in a RelativeLayout holder and a Google
 * AdView. The constructors and refreshAdvertisingManager each clear earlier ad views from the
 * container, build a new view and request an ad only when the user has not purchased. Load
 * callbacks then show the view if ads are enabled. The banner views and the enable flag are
 * static, so the static show, hide and enable methods act on whatever the most recent setup
 * created, while onResume retries a failed Google load and onDestroy releases both views.
 */
package com.brivirel.calculator.xternal.advert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdRegistration;
import com.brivirel.calculator.config.AdConfig;
import com.brivirel.calculator.config.AdNetwork;
import com.brivirel.calculator.activity.ActivityCalculator;
import com.brivirel.calculator.util.PurchaseUtils;
import com.telnerex.calculator.gp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;

/**
 * Implements the MoPub banner listener so each MoPub view created here reports back to this
 * manager; only onBannerLoaded acts on a callback.
 */
public final class AdvertisingManager implements BannerAdListener {

	/**
	 * Static: the last MoPub view set up by any instance; tryToHide and tryToShow act on it, and
	 * later setups detach it and replace it.
	 */
	static MoPubView mAdView;
	Activity mActivity;
	private ViewGroup mAdHolderViewPort;
	/**
	 * Holder wrapping the MoPub banner, inserted at index 0 of the content container; created only
	 * on the GOOGLE path and held per instance, so a new manager starts with it null.
	 */
	RelativeLayout mMopubHolder;
	/**
	 * Static Google banner; refreshAdvertisingManager reuses it when it already exists instead of
	 * building another.
	 */
	static AdView mAdMobView;
	/**
	 * Global switch read whenever a view is about to become visible; changing it leaves views
	 * already shown or hidden as they are.
	 */
	static boolean mEnable=true;
	/**
	 * Set by the Google listener on failure and cleared on success; onResume reads it to decide
	 * whether to request again.
	 */
	boolean mIsAdLoadFailed=false;


	
	private AdConfig mCfg = AdConfig.getInstance();


	/**
	 * The Google view is added hidden and becomes visible only after a successful load, and only
	 * while ads are enabled.
	 */
	private AdListener mAdvertisingListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			mIsAdLoadFailed = false;
			if (mEnable){
				mAdMobView.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			mIsAdLoadFailed = true;
		}
	};

	/**
	 * Builds a fresh ad setup inside the view with id contentview, which is cast to LinearLayout,
	 * so the layout must use that type there; if the view is absent, nothing is built.
	 */
	@SuppressLint("JavascriptInterface")
	public AdvertisingManager(final ActivityCalculator act) {
		mActivity = act;
		initAmazonAd(act);
		if (mAdHolderViewPort != null) {
			onDestroy(true);
		}
		if (mAdView != null) {
		}


		mAdHolderViewPort = (LinearLayout) act.findViewById(R.id.contentview);
		if (mAdHolderViewPort != null) {

			// Keeps only the last child and drops ad views that earlier setups inserted at index
			// 0; with three children, removeViews(0, 2) leaves just the last one.
			if (mAdHolderViewPort.getChildCount() > 1){
				mAdHolderViewPort.removeViews(0, mAdHolderViewPort.getChildCount()-1);

			}

			if(mMopubHolder!=null && mMopubHolder.getParent()!=null ){
				((ViewGroup) mMopubHolder.getParent()).removeView(mMopubHolder);
			}


			if (AdConfig.network == AdNetwork.GOOGLE) {
				// The height comes from getMopubAdHeight: WRAP_CONTENT except on small landscape
				// screens, where it is a fixed pixel value.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getMopubAdHeight());

				mMopubHolder = new RelativeLayout(mActivity.getApplicationContext()){
					@Override
					protected void onDraw(Canvas canvas) {
						super.onDraw(canvas);
					}
				};
				mAdHolderViewPort.addView(mMopubHolder, 0,
						layoutParams);
				// The holder starts hidden; adLoaded or onBannerLoaded reveals it.
				mMopubHolder.setVisibility(View.GONE);
			}

			// A MoPub view left from an earlier setup is detached and destroyed with its listener
			// removed before the static field is replaced.
			if (mAdView!=null){
				if(mAdView!=null && mAdView.getParent()!=null ){
					((RelativeLayout) mAdView.getParent())
					.removeView(mAdView);
				}       
				onDestroy(true);
			}

			// MoPub ads
			if  (AdConfig.network == AdNetwork.GOOGLE){


				mAdView = new MoPubView(act) {
					// Shows the holder only when the user has not purchased and ads are enabled;
					// after a purchase it hides the holder even though a banner arrived.
					@Override
					protected void adLoaded() {
						System.out.println("!!! adLoaded 3");
						if (mMopubHolder != null) {

							if (!PurchaseUtils.isPurchased(mActivity
									.getApplicationContext())) {
								if (mEnable){
									mMopubHolder.setVisibility(View.VISIBLE);
								}
							} else {
								mMopubHolder.setVisibility(View.GONE);
							}
						}
						super.adLoaded();
					}
					// When the banner grows past an earlier positive height, it is re-added to the
					// holder at that old height, so the strip keeps its size; going from 100 to
					// 150 px re-attaches it at 100. A first layout (oldh 0) or a shrink passes
					// through to normal handling, and failures while re-adding are ignored.
					@Override
					protected void onSizeChanged(int w, int h, int oldw,
							int oldh) {

						if (oldh > 0 && h > oldh) {
							try{

								FrameLayout.LayoutParams layoutParamsMopub = new FrameLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, oldh);
								{
									if (mAdView != null) {
										if (mAdView.getParent() != null) {
											((RelativeLayout) mAdView
													.getParent())
													.removeView(mAdView);
										}
									}
								}
								mMopubHolder.addView(mAdView, 0,
										layoutParamsMopub);

							}catch (Exception e){
							}
						}else{
							super.onSizeChanged(w, h, oldw, oldh);
						}

					}

				};

				// Routes MoPub callbacks to this manager's onBannerLoaded.
				mAdView.setBannerAdListener(this);

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				if (mEnable){
					mAdView.setVisibility(View.VISIBLE);
				}

				// Detaching first is needed because an Android view can have only one parent; the
				// cast assumes that parent is a RelativeLayout such as an earlier holder.
				if (mAdView != null) {
					if (mAdView.getParent() != null) {
						((RelativeLayout) mAdView.getParent())
								.removeView(mAdView);
					}
				}

				mMopubHolder.addView(mAdView, 0, layoutParams);


				// Purchased users still get the view but no request, so it never fills or shows.
				if (!PurchaseUtils.isPurchased(mActivity
						.getApplicationContext())) {
					if (mAdView != null) {
						mAdView.setAdUnitId(getMopubAdUnitID());
						if (mEnable) mAdView.setVisibility(View.VISIBLE);
						mAdView.loadAd();
					}
				}

			}else{
				AdSize adSize = AdSize.f ;
				// Create the ad view.
				ViewGroup.LayoutParams params =
						new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT  , ViewGroup.LayoutParams.WRAP_CONTENT);

				// The Google view is inserted at index 0 and stays hidden until onAdLoaded.
				mAdMobView = new AdView(act);
				mAdMobView.setAdUnitId(getAdMobUnitId());
				mAdMobView.setAdSize(adSize);
				mAdHolderViewPort.addView(mAdMobView, 0, params);

				mAdMobView.setAdListener(mAdvertisingListener);


				// Initiate a generic request to load it with an ad.
				AdRequest adRequest = new AdRequest.Builder().b( "" ).build();
				mAdMobView.setVisibility(View.GONE);

				if (!PurchaseUtils.isPurchased(mActivity
						.getApplicationContext())) {
					mAdMobView.loadAd(adRequest);
				}

			}
		}
	}

	/**
	 * Places a given MoPub banner into a new holder instead of loading one. After attaching it,
	 * the static field is replaced by a new MoPub view that is neither attached nor loaded, while
	 * the given banner stays in the holder. Unlike the first constructor, the earlier MoPub view
	 * is only detached, not destroyed, and the holder is left visible.
	 */
	public AdvertisingManager(final ActivityCalculator act, MoPubView banner) {
		mActivity = act;
		initAmazonAd(act);
		mAdHolderViewPort = (LinearLayout) act.findViewById(R.id.contentview);
		if (mAdHolderViewPort != null) {

			if (mAdHolderViewPort.getChildCount() > 1)
				mAdHolderViewPort.removeViews(0,
						mAdHolderViewPort.getChildCount()-1);

			if(mMopubHolder!=null && mMopubHolder.getParent()!=null ){
				((ViewGroup) mMopubHolder.getParent()).removeView(mMopubHolder);
			}


			if (AdConfig.network == AdNetwork.GOOGLE) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getMopubAdHeight()); 

				mMopubHolder = new RelativeLayout(mActivity.getApplicationContext()){
					@Override
					protected void onDraw(Canvas canvas) {
						super.onDraw(canvas);
					}
				};
				mAdHolderViewPort.addView(mMopubHolder, 0,
						layoutParams);

			}

			if (mAdView != null) {
				if(mAdView!=null && mAdView.getParent()!=null ){
					((RelativeLayout) mAdView.getParent())
					.removeView(mAdView);
				}       
			}

			mAdView = banner;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			if (mEnable){
				mAdView.setVisibility(View.VISIBLE);
			}

			if (mAdView != null) {
				if (mAdView.getParent() != null) {
					((RelativeLayout) mAdView.getParent())
							.removeView(mAdView);
				}
			}


			// mMopubHolder is created only for the GOOGLE network; for other networks it may
			// be null, and then the banner is not attached, or left over from an earlier manager.
			if (mMopubHolder != null) {
				mMopubHolder.addView(mAdView, 0, layoutParams);
				// Measures the attached banner using its own current width and height.
				mAdView.measure(banner.getWidth(), banner.getHeight());
			}

			mAdView = new MoPubView(act) {
				@Override
				protected void adLoaded() {
					System.out.println("!!! adLoaded 4");
					if (mMopubHolder != null) {

						if (!PurchaseUtils.isPurchased(mActivity.getApplicationContext())) {
							if (mEnable){
								mMopubHolder.setVisibility(View.VISIBLE);
							}
						} else {
							mMopubHolder.setVisibility(View.GONE);
						}
					}
					super.adLoaded();
				}
				// Caps growth by writing the old height into the layout params, which triggers a
				// fresh layout instead of re-adding the view.
				@Override
				protected void onSizeChanged(int w, int h, int oldw,
						int oldh) {

					if (oldh > 0 && h > oldh) {
						ViewGroup.LayoutParams par = mAdView.getLayoutParams();
						par.height = oldh;
						mAdView.setLayoutParams(par);
					}else{
						super.onSizeChanged(w, h, oldw, oldh);
					}

				}
			};

			mAdView.setBannerAdListener(this);

		}
	}

	/**
	 * After the second constructor, this returns the fresh unattached view rather than the banner
	 * that was passed in.
	 */
	public MoPubView getLastMopub(){
		return mAdView;
	}


	/**
	 * Returns the shorter screen side in dp, so the value does not depend on orientation; a
	 * 1080x1920 px screen at density 3 gives 360x640 dp and returns 360.
	 */
	public static float getScreenWidthDpi(Context context){
	    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

	    DisplayMetrics metrics = new  DisplayMetrics();

	    display.getMetrics(metrics);
	    float density  = metrics.density;
	    float dpWidth  = display.getWidth() / density;
	    float dpHeight = display.getHeight() / density;
	    return dpHeight < dpWidth ? dpHeight : dpWidth;
	}

	/**
	 * True only for a shorter side from 468 dp up to below 728 dp; 600 gives true, while 360 and
	 * 800 give false.
	 */
	public boolean isMopubAdMiddle(){

		float dp = getScreenWidthDpi(mActivity.getApplicationContext());

		boolean isMiddle = false;

		if (dp >= 728){
			isMiddle = false;
		}else if (dp >= 468){
			isMiddle = true;
		}

		return isMiddle;
	}


	/**
	 * Landscape screens whose shorter side is at most 480 px get a fixed pixel height. A shorter
	 * side of 320 dp at density 1.5 is 480 px, so the method returns (int)(50 * 1.5) + 1 = 76 px.
	 */
	private int getMopubAdHeight() {

		int height;

		// Any orientation other than portrait counts as landscape here.
		boolean isLand = (mActivity.getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

		float dp = getScreenWidthDpi(mActivity.getApplicationContext());

		Display display = ((WindowManager)mActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		DisplayMetrics metrics = new  DisplayMetrics();

		display.getMetrics(metrics);

		float density  = metrics.density;
		// A fixed height is only used for small landscape screens
		if (dp * density > 480 || !isLand){
			return LayoutParams.WRAP_CONTENT;
		}

		// Past the early return, only a shorter side of 728 dp or more changes the result; every
		// narrower screen gets 50 dp plus one pixel.
		if (dp >= 728){
			height = (int) (90 * density) + 1;
		}else if (dp >= 468){
			if (isLand){
				height = (int) (50 * density) + 1;
			}else{
				height = (int) (50 * density) + 1;
			}
		}else{
			height = (int) (50 * density) + 1;
		}

		return height;
	}


	private String getMopubAdUnitID() {

		String unit = "";

		boolean isLand = (mActivity.getApplicationContext()
				.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

		getScreenWidthDpi(mActivity.getApplicationContext());

		return unit;
	}


	/**
	 * Affects only later show decisions; a view that is already visible stays visible until
	 * tryToHide.
	 */
	public static void tryToDisable(){
		AdvertisingManager.mEnable = false;
	}
	public static void tryToEnable(){
		AdvertisingManager.mEnable = true;
	}
	/**
	 * Hides both views whatever the enable flag says.
	 */
	public static void tryToHide(){
		if (mAdView  != null){
			mAdView.setVisibility(View.GONE);
		}
		if (mAdMobView  != null){
			mAdMobView.setVisibility(View.GONE);
		}
	}
	/**
	 * Shows each existing view only while ads are enabled, even if no ad has loaded into it yet.
	 */
	public static void tryToShow(){
		if (mAdView  != null && mEnable){
			mAdView.setVisibility(View.VISIBLE);
		}
		if (mAdMobView  != null && mEnable){
			mAdMobView.setVisibility(View.VISIBLE);
		}
	}



	// ================================================================================
	// Refresh Advertising
	// ================================================================================

	public void refreshAdvertisingManager(final ActivityCalculator act) {

		// Re-reads the config so initAmazonAd and getAdMobUnitId use the current provider.
		mCfg = AdConfig.getInstance();

		initAmazonAd(act);

		// The old holder is emptied and both views are destroyed, keeping the MoPub listener,
		// before the container is cleared.
		if (mMopubHolder != null) {
			mMopubHolder.removeAllViews();
			onDestroy(false);
		}

		mAdHolderViewPort = (LinearLayout) act.findViewById(R.id.contentview);
		if (mAdHolderViewPort != null) {

			if (mAdHolderViewPort.getChildCount() > 1)
				mAdHolderViewPort.removeViews(0,
						mAdHolderViewPort.getChildCount()-1);

			if(mMopubHolder!=null && mMopubHolder.getParent()!=null ){
				((ViewGroup) mMopubHolder.getParent()).removeView(mMopubHolder);
			}



			// MoPub ads
			if (AdConfig.network == AdNetwork.GOOGLE) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getMopubAdHeight()); 

				// Unlike the first constructor, the new holder is not set GONE, so it takes up its
				// space before any ad loads.
				mMopubHolder = new RelativeLayout(mActivity.getApplicationContext()){
					@Override
					protected void onDraw(Canvas canvas) {
						super.onDraw(canvas);
					}
				};
				mAdHolderViewPort.addView(mMopubHolder, 0,
						layoutParams);



				if (mAdView != null) {
					if(mAdView.getParent()!=null ){
						((RelativeLayout) mAdView.getParent())
						.removeView(mAdView);
					}       
					onDestroy(false);
				}

				mAdView = new MoPubView(act) {
					@Override
					protected void adLoaded() {
						System.out.println("!!! adLoaded 1 "+ mAdView.getAdHeight() + "  "+mMopubHolder.getHeight());
						if (mMopubHolder != null) {

							if (!PurchaseUtils.isPurchased(mActivity
									.getApplicationContext())) {
								if (mEnable){
									mMopubHolder.setVisibility(View.VISIBLE);
								}
							} else {
								mMopubHolder.setVisibility(View.GONE);
							}
						}
						super.adLoaded();
					}
					@Override
					protected void onSizeChanged(int w, int h, int oldw,
							int oldh) {

						if (oldh > 0 && h > oldh) {
							ViewGroup.LayoutParams par = mAdView.getLayoutParams();
							par.height = oldh;
							mAdView.setLayoutParams(par);
						}else{
							super.onSizeChanged(w, h, oldw, oldh);
						}

					}
				};

				mAdView.setBannerAdListener(this);

				FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				if (mEnable){
					mAdView.setVisibility(View.VISIBLE);
				}
				if (mAdView != null) {
					if (mAdView.getParent() != null) {
						((RelativeLayout) mAdView.getParent())
								.removeView(mAdView);
					}
				}
				mMopubHolder.addView(mAdView, 0, layoutParams2);

				if (!PurchaseUtils.isPurchased(act.getApplicationContext())) {
					if (mAdView != null) {
						mAdView.setAdUnitId(getMopubAdUnitID());
						if (mEnable) mAdView.setVisibility(View.VISIBLE);
						mAdView.loadAd();
					}

				}

			}else{

				// The Google view is created and loaded only once. Later refreshes re-add the same
				// static view at index 0 without a new request, which relies on the earlier
				// removeViews having detached it from this container.
				AdSize adSize = AdSize.f ;

						// Create the ad view.
						ViewGroup.LayoutParams params =
								new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT  , ViewGroup.LayoutParams.WRAP_CONTENT);

						
						// Create the ad view.
						if (mAdMobView  == null){
							mAdMobView = new AdView(act);
							mAdMobView.setAdUnitId(getAdMobUnitId());
							mAdMobView.setAdSize(adSize);
							mAdHolderViewPort.addView(mAdMobView, 0, params);
							mAdMobView.setAdListener(mAdvertisingListener);

							// Initiate a generic request to load it with an ad.
							AdRequest adRequest = new AdRequest.Builder().b( "" ).build();

							mAdMobView.setVisibility(View.GONE);
							if (!PurchaseUtils.isPurchased(act.getApplicationContext())) {
								mAdMobView.loadAd(adRequest);
							}
							
						}else{
							mAdHolderViewPort.addView(mAdMobView, 0, params);
						}

				
			}

		}
	}




	/**
	 * Called from the activity's resume to re-check the purchase and retry a failed Google load.
	 */
	public void onResume(){

		if  (AdConfig.network == AdNetwork.GOOGLE){
			if (PurchaseUtils.isPurchased(mActivity
					.getApplicationContext())) {
				// This reads mMopubHolder without a null check, so onResume needs a holder
				// to exist on the GOOGLE network.
				mMopubHolder.setVisibility(View.GONE);

			}
		}else{

			// mAdMobView is non-null here because the failure flag is set only by the listener
			// attached to that view.
			if (mIsAdLoadFailed){
				AdRequest adRequest = new AdRequest.Builder().b( "" ).build();

				if (mActivity != null){
					if (!PurchaseUtils.isPurchased(mActivity.getApplicationContext())){
						mAdMobView.loadAd(adRequest);
					}
				}
			}
		}
	}


	/**
	 * Destroys both views but keeps the static references, so the static show and hide methods can
	 * still reach the destroyed views.
	 */
	public void onDestroy(boolean finish) {


		if (mAdMobView != null){
			mAdMobView.destroy();
		}

		// With finish true, the MoPub listener is detached first, so no callback from the
		// destroyed banner reaches this manager.
		if (finish){
			if (mAdView != null) {
				mAdView.setBannerAdListener(null);
				mAdView.destroy();
			}
		}else{
			if (mAdView != null) {
				mAdView.destroy();
			}
		}
	}

	// ================================================================================
	// Admob
	// ================================================================================

	private String getAdMobUnitId(){

		String ad = "";

		if (
				AdConfig.network == AdNetwork.AMAZON &&
				mCfg.getProvider() == AdNetwork.AMAZON){

		}

		return ad;
	}


	/**
	 * Amazon Ads
	 */
	private void initAmazonAd(ActivityCalculator act) {
		// Registers with the Amazon SDK whenever the global network is anything other than AMAZON,
		// with logging and test mode off.
		if (AdConfig.network != AdNetwork.AMAZON){


			// Logging and testing
			AdRegistration.enableLogging(  false );
 			AdRegistration.enableTesting( false);

			/* Initialize the SDK. */
			AdRegistration.setAppKey("1111111111111111111111");
			AdRegistration.registerApp(act.getApplicationContext());

		}
		// When the config provider is AMAZON, the SDK is registered again, and any exception from
		// that is ignored.
		if (mCfg.getProvider() == AdNetwork.AMAZON){
			AdRegistration.enableLogging(  false );
			AdRegistration.enableTesting( false);
			try {
				AdRegistration.setAppKey("11111111111111111111111");
				AdRegistration.registerApp(act.getApplicationContext());
			} catch (Exception e) {
			}
		}
	}






	@Override
	public void onBannerClicked(MoPubView banner) {

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {

	}

	/**
	 * A MoPub failure leaves the holder as it was and triggers no retry, unlike the Google path,
	 * which retries through mIsAdLoadFailed.
	 */
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

	}

	/**
	 * Repeats the visibility rule of the adLoaded overrides as a listener callback for the banner
	 * that loaded.
	 */
	@Override
	public void onBannerLoaded(MoPubView banner) {

		// This reads mMopubHolder without a null check, so it needs a holder created by one
		// of the GOOGLE paths.
		if (!PurchaseUtils.isPurchased(mActivity
				.getApplicationContext())) {
			if (mEnable) mMopubHolder.setVisibility(View.VISIBLE);
			System.out.println("!!! adLoaded 2 " + mAdView.getAdHeight() + "  "+mMopubHolder.getHeight() + " " + banner.getHeight());
		} else {
			mMopubHolder.setVisibility(View.GONE);

		}

	}

}
