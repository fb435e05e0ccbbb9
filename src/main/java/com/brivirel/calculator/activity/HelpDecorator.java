/*
 * Lets the help library style the header and bottom bar first, then overrides what the app sets
 * itself. The header gets fullHeight and the app name from resources. The bar and both buttons get
 * bottomHeight, and the captions come from the language of the device's default locale.
 */
package com.brivirel.calculator.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;

import java.util.Locale;

/** The help library's screen with the app's bar heights, the app's name in the header and localized button words. */
public class HelpDecorator extends com.brivirel.help.HelpDecorator {

	/**
	 * Layout height for the bottom bar and for each of its buttons, applied as LayoutParams height
	 * (pixels).
	 */
	private final int bottomHeight;
	private final int fullHeight;
	private final Resources res;

	public HelpDecorator(Context context, ActivityHelpMore activity, int bottomHeight, int fullHeight, Resources res) {
		super(context);
		this.bottomHeight = bottomHeight;
		this.fullHeight = fullHeight;
		this.res = res;
	}

	@Override
	public void stylizeHeaderLayout(View header) {
		// The superclass styles first, so the height and title set below replace whatever it set.
		super.stylizeHeaderLayout(header);
		header.getLayoutParams().height = fullHeight;
		((TextView) header.findViewById(ID_HEADER_TITLE)).setText(res.getString(R.string.app_name));
	}

	@Override
	public void stylizeBottom(View bottom) {
		super.stylizeBottom(bottom);
		// The locale is read on every call, so a later restyle picks up a changed default
		// language.
		String lang = Locale.getDefault().getLanguage();
		bottom.getLayoutParams().height = bottomHeight;
		Button help = (Button) bottom.findViewById(ID_BUTTON_HELP);
		help.getLayoutParams().height = bottomHeight;
		help.setText(getHelpLabel(lang));
		Button more = (Button) bottom.findViewById(ID_BUTTON_MORE);
		more.getLayoutParams().height = bottomHeight;
		more.setText(getMoreLabel(lang));
	}
}
