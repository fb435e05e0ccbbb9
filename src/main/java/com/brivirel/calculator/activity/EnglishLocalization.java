/*
 * Builds its HelpLocalization from the single string "en" rather than from two captions.
 */
package com.brivirel.calculator.activity;

public class EnglishLocalization extends HelpLocalization {

	public EnglishLocalization(ActivityHelpMore activity) {
		super("en");
	}
}
