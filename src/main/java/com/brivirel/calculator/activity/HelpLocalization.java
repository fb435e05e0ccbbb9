package com.brivirel.calculator.activity;

import android.view.View;
import android.widget.Button;

import com.brivirel.help.LocalizationHandler;

/** Puts one language's words on the help screen's Help and More buttons. */
public class HelpLocalization implements LocalizationHandler {

	private final String help;
	private final String more;

	/** The words the help library knows for the language. */
	public HelpLocalization(String lang) {
		// The help library's words for a language code such as "de".
		this(HelpDecorator.getHelpLabel(lang), HelpDecorator.getMoreLabel(lang));
	}

	/**
	 * For words given directly, as ThaiLocalization does.
	 */
	public HelpLocalization(String help, String more) {
		this.help = help;
		this.more = more;
	}

	/**
	 * The new language is not used: the buttons always get the words fixed at construction.
	 */
	@Override
	public void onLocaleChanged(String lang, View root) {
		((Button) root.findViewById(HelpDecorator.ID_BUTTON_HELP)).setText(help);
		((Button) root.findViewById(HelpDecorator.ID_BUTTON_MORE)).setText(more);
	}
}
