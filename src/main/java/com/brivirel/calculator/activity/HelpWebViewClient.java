package com.brivirel.calculator.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telnerex.calculator.gp.R;

/** Links of the help pages: an e-mail link only when a mail app is there, the rest as the help library handles them. */
public class HelpWebViewClient extends WebViewClient {

	private final ActivityHelpMore activity;

	public HelpWebViewClient(ActivityHelpMore activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Without a mail app the link could not be opened. A short message shows instead, and true
		// keeps the WebView from loading it.
		if (url.startsWith("mailto:") && !activity.isMailAvailable()) {
			Toast.makeText(activity, R.string.help_no_mail, Toast.LENGTH_SHORT).show();
			return true;
		}
		// Whether the WebView loads the link itself depends on what openLink returns.
		return activity.openLink(view, url);
	}
}
