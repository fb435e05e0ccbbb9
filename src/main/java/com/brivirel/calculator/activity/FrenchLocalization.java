/*
 * Builds its HelpLocalization from the single string "fr" rather than from two captions.
 */
package com.brivirel.calculator.activity;

public class FrenchLocalization extends HelpLocalization {

	public FrenchLocalization(ActivityHelpMore activity) {
		super("fr");
	}
}
