/*
 * Builds a help screen in code: a RelativeLayout root with a header holding a title, a ScrollView
 * wrapping a WebView, and a bottom bar with two buttons. Each section has a create method that
 * builds bare views and gives them fixed ids, and a stylize method that later finds those views by
 * id and sets colors, sizes and text. createMainLayout calls the create methods, places the middle
 * section between header and bottom by id, then stylizes. Each stylize method therefore depends on
 * the ids and layout params set by its create method. Static helpers map a language code to button
 * labels.
 */
package com.brivirel.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class HelpDecorator {
	
	/**
	 * Fixed ids let the stylize methods and callers find children with findViewById; all nine
	 * values are distinct, so lookups within one root cannot collide.
	 */
	public static final int ID_BUTTON_HELP = 10;
	public static final int ID_BUTTON_SPACER = 20;
	public static final int ID_BUTTON_MORE = 30;
	public static final int ID_BOTTOM_LAYOUT = 40;

	
	public static final int ID_WEBVIEW = 50;
	public static final int ID_SCROLL_LAYOUT = 60;
	
	public static final int ID_HEADER_TITLE = 70;
	public static final int ID_HEADER_LAYOUT = 80;
	
	public static final int ID_LAYOUT_ROOT = 90;
	
	



	/**
	 * Context used to construct every view; it is set once in the constructor.
	 */
	Context mContext;

	private int mWidth;



	/**
	 * Only stores the context; no views exist until a create method runs.
	 */
	public HelpDecorator(Context context) {

		mContext = context;
		WindowManager mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * Spans the parent width and wraps its content; the title TextView stays empty and unstyled
	 * until stylizeHeaderLayout fills it.
	 */
	public View createHeaderLayout(){
		RelativeLayout uiHeaderLayout   = new RelativeLayout(this.mContext);
		uiHeaderLayout.setId(ID_HEADER_LAYOUT); 
		RelativeLayout.LayoutParams mulHeader = new RelativeLayout.LayoutParams           
				(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		uiHeaderLayout.setGravity(Gravity.CENTER);
		uiHeaderLayout.setLayoutParams(mulHeader);
		
		TextView theHeaderTitle   = new TextView(this.mContext);
		theHeaderTitle.setId(ID_HEADER_TITLE);
		uiHeaderLayout.addView(theHeaderTitle);
		return uiHeaderLayout;
	}
	
	/**
	 * Expects a view from createHeaderLayout: the params cast needs RelativeLayout.LayoutParams
	 * already attached, and the title must be found under ID_HEADER_TITLE, or a ClassCastException
	 * or NullPointerException follows. The height of 80 is in raw pixels, not density-scaled.
	 */
	public void stylizeHeaderLayout(View theHeaderLayout){
		theHeaderLayout.setBackgroundColor(Color.GRAY);	
		((RelativeLayout.LayoutParams)theHeaderLayout.getLayoutParams()).height = 80;
		
		TextView theTitle = (TextView)theHeaderLayout.findViewById(ID_HEADER_TITLE);
		theTitle.setText("default title");
		// COMPLEX_UNIT_PX makes 35 a raw pixel size, so the title does not scale with screen
		// density or the user's font setting.
		theTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0F);
		
	}
	
	/**
	 * Returns the ScrollView, not the WebView; callers reach the WebView through ID_WEBVIEW.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public View createMiddleLayout(){
		
		// Scrolls back to the top whenever the configuration changes
		ScrollView theScrollLayout =  new ScrollView(this.mContext){
			// Each scroll call has its own try block, so a failure in one does not skip the
			// others; invalidate and refreshDrawableState then request a redraw at the new
			// position.
			public void onConfigurationChanged(Configuration newConfig) {
		    	super.onConfigurationChanged(newConfig);
		    	try{scrollTo(0,0);}catch(Exception ex){}
		    	try{pageScroll(ScrollView.FOCUS_UP);}catch(Exception ex){}
		    	try{fullScroll(ScrollView.FOCUS_UP);}catch(Exception ex){}
		    	invalidate();
		    	refreshDrawableState();
			}
		};
		theScrollLayout.setId(ID_SCROLL_LAYOUT);
		
		// Height wraps content here, but createMainLayout adds BELOW and ABOVE rules to these same
		// params object, which is why it reads them back instead of replacing them.
		RelativeLayout.LayoutParams mulScrollView = new RelativeLayout.LayoutParams           
				(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		

theScrollLayout.setLayoutParams(mulScrollView);
		WebView theWebView = new WebView(this.mContext);
		theWebView.setId(ID_WEBVIEW);
		// A ScrollView accepts only one direct child, so the WebView is the only view this
		// container can hold.
		theScrollLayout.addView(theWebView);
 
        WebSettings theWebSettings = theWebView.getSettings();
        theWebSettings.setSavePassword(false);       
        theWebSettings.setSaveFormData(false);
        theWebSettings.setJavaScriptEnabled(true);
        theWebSettings.setSupportZoom(false);
        theWebSettings.setCacheMode( WebSettings.LOAD_NORMAL ); 
        // Downloaded pages load from the files dir, which needs file access (off by default from API 30).
        theWebSettings.setAllowFileAccess(true);
        
        return theScrollLayout;
	}
	
	/**
	 * Casts its argument to ScrollView, so it must receive the view from createMiddleLayout.
	 */
	@SuppressLint("NewApi")
	public void stylizeMiddleLayout(View theMiddleLayout) {
		
		ScrollView theScrollLayout = (ScrollView) theMiddleLayout;
		theScrollLayout.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		theScrollLayout.setBackgroundColor(Color.TRANSPARENT); 
		// When the manufacturer string lowercases to samsung, this replaces the inside-overlay
		// style set just above with outside overlay.
		if(Build.MANUFACTURER.toLowerCase().equals("samsung")){
			theScrollLayout.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		}
		// Build.VERSION.SDK is the API level as a string; overscroll mode exists from level 9, so
		// older devices skip this call.
		if(Integer.parseInt(Build.VERSION.SDK) >= 9){
			theScrollLayout.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		}
		theScrollLayout.setAnimationCacheEnabled(false);
		// A fading edge length of 0 removes the faded top and bottom edges of the scroll area.
		theScrollLayout.setFadingEdgeLength(0);
		WebView theWebView = (WebView) theScrollLayout.findViewById(ID_WEBVIEW);
		// With both the ScrollView and the WebView transparent, whatever lies behind the root
		// layout shows through the page.
		theWebView.setBackgroundColor(Color.TRANSPARENT); 
	}
	
	/**
	 * The bar is pinned to the parent bottom. Help has no position rule, so it sits at the left;
	 * More is aligned right. The spacer is an empty layout with no rules.
	 */
	public View createBottomLayout(){
		RelativeLayout theButtonsLayout = new RelativeLayout(this.mContext);
		theButtonsLayout.setId(ID_BOTTOM_LAYOUT);
		RelativeLayout.LayoutParams mulGlobalButtons = new RelativeLayout.LayoutParams           
				(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mulGlobalButtons.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		theButtonsLayout.setLayoutParams(mulGlobalButtons);

		Button theButtonHelp = new Button(this.mContext);
		theButtonHelp.setId(ID_BUTTON_HELP);

		RelativeLayout.LayoutParams mulButtonHelp = new RelativeLayout.LayoutParams           
				(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		theButtonHelp.setGravity(Gravity.CENTER);
		// Labels are fixed English text here; getHelpLabel and getMoreLabel are not applied by
		// this method.
		theButtonHelp.setText("Help");
		theButtonHelp.setLayoutParams(mulButtonHelp);

		Button theButtonMore = new Button(this.mContext);
		theButtonMore.setId(ID_BUTTON_MORE);

		RelativeLayout.LayoutParams mulButtonMore = new RelativeLayout.LayoutParams           
				(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mulButtonMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE);
		theButtonMore.setLayoutParams(mulButtonMore);
		theButtonMore.setText("More");
		theButtonMore.setGravity(Gravity.CENTER);
		
		RelativeLayout theButtonSpacer = new RelativeLayout(this.mContext);
		theButtonSpacer.setId(ID_BUTTON_SPACER);
		
		// Add order sets only drawing order; the buttons are found later by id, not by index.
		theButtonsLayout.addView(theButtonHelp);
		theButtonsLayout.addView(theButtonSpacer);
		theButtonsLayout.addView(theButtonMore);
		
		return theButtonsLayout;
		
	}
	
	


	/**
	 * Needs the bar from createBottomLayout: both buttons must exist with
	 * RelativeLayout.LayoutParams, because their params are cast and resized in place to 80 by 150
	 * raw pixels.
	 */
	public  void stylizeBottom(View theButtonsLayout){
		((RelativeLayout.LayoutParams)theButtonsLayout.getLayoutParams()).height = 80;
		// ColorStateList uses the first state set the button matches, in the order pressed,
		// selected, enabled, then the negated enabled attribute, which matches a disabled button.
		// A pressed button therefore takes the first color even though it is also enabled.
		ColorStateList textColor = new ColorStateList(
				new int[][] {
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_selected},
						new int[]{android.R.attr.state_enabled},
						new int[]{android.R.attr.state_enabled * -1}
				}, 

				new int[] {
						-8223872,
						-8223872,
						-8223872,
						-4645100
				}
				);
		
		Button theButtonHelp =(Button)theButtonsLayout.findViewById(ID_BUTTON_HELP);
		
		RelativeLayout.LayoutParams mulButtonHelp = (RelativeLayout.LayoutParams)theButtonHelp.getLayoutParams();
		mulButtonHelp.height = 80;
		mulButtonHelp.width = 150;
		
		// Unlike the header title, setTextSize(float) uses sp, so the text follows density and
		// font scale while the 150 by 80 button box stays in raw pixels.
		theButtonHelp.setTextSize(20.0F);
		theButtonHelp.setTextColor(textColor);
		
		Button theButtonMore = (Button)theButtonsLayout.findViewById(ID_BUTTON_MORE);
		
		RelativeLayout.LayoutParams mulButtonMore = (RelativeLayout.LayoutParams)theButtonMore.getLayoutParams();
		mulButtonMore.height = 80;
		mulButtonMore.width = 150;
		
		theButtonMore.setTextSize(20.0F);
		theButtonMore.setTextColor(textColor);
		
		
	}
	
	/**
	 * The BELOW and ABOVE rules use ids set inside createHeaderLayout and createBottomLayout, so
	 * the middle section fills exactly the space between header and bottom bar. Stylizing before
	 * addView works because each stylize method changes only its own section's params and
	 * children.
	 */
	public RelativeLayout createMainLayout(){
		RelativeLayout theMainLayout = new RelativeLayout(this.mContext);
		theMainLayout.setId(ID_LAYOUT_ROOT);
		
		
		View theHeaderLayout  = createHeaderLayout();
		View theMiddleLayout  = createMiddleLayout();
		View theBottomLayout  = createBottomLayout();
		
		RelativeLayout.LayoutParams mulMiddle = (RelativeLayout.LayoutParams)theMiddleLayout.getLayoutParams();
		mulMiddle.addRule(RelativeLayout.BELOW,theHeaderLayout.getId());
		mulMiddle.addRule(RelativeLayout.ABOVE,theBottomLayout.getId());
		
		
		stylizeHeaderLayout(theHeaderLayout);
		stylizeMiddleLayout(theMiddleLayout);
		stylizeBottom(theBottomLayout);
		
		theMainLayout.addView(theHeaderLayout);
		theMainLayout.addView(theMiddleLayout);
		theMainLayout.addView(theBottomLayout);
		
		return theMainLayout;
		
	}
	
	
	/**
	 * Matches the exact lowercase two-letter code. Any other value, including null or a regional
	 * form such as en_US, falls back to English, the same text the en branch sets.
	 */
	public static String getHelpLabel(String locale){
		String label = "Help";
		if("en".equals(locale)){
			label = "Help";
		}else if("fr".equals(locale)){
			label = "Aide";
		}else if("de".equals(locale)){
			label = "Hilfe";
		}else if("it".equals(locale)){
			label = "Aiuto";
		}else if("ja".equals(locale)){
			label = "ヘルプ";
		}else if("ko".equals(locale)){
			label = "도움이됩니다.";
		}else if("zh".equals(locale)){
			label = "帮助。";
		}else if("ru".equals(locale)){
			label = "Справка";
		}else if("tr".equals(locale)){
			label = "Yardım";
		}else if("uk".equals(locale)){
			label = "Довідка";
		}else if("es".equals(locale)){
			label = "Ayuda";
		}
		
		return label;
	}
	
	/**
	 * Same lookup as getHelpLabel, with the same English fallback for unknown or null codes.
	 */
	public static String getMoreLabel(String locale){
		String label = "More";
		if("en".equals(locale)){
			label = "More";
		}else if("fr".equals(locale)){
			label = "Plus";
		}else if("de".equals(locale)){
			label = "Mehr";
		}else if("it".equals(locale)){
			label = "Più info";
		}else if("ja".equals(locale)){
			label = "その他";
		}else if("ko".equals(locale)){
			label = "더.";
		}else if("zh".equals(locale)){
			label = "更多。";
		}else if("ru".equals(locale)){
			label = "Другое";
		}else if("tr".equals(locale)){
			label = "Daha fazla";
		}else if("uk".equals(locale)){
			label = "Детальніше";
		}else if("es".equals(locale)){
			label = "Más";
		}
		
		return label;
	}
}
