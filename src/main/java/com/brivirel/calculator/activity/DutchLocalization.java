/*
 * Passes fixed Dutch captions, "Help" and "Meer", to HelpLocalization.
 */
package com.brivirel.calculator.activity;

public class DutchLocalization extends HelpLocalization {

	public DutchLocalization(ActivityHelpMore activity) {
		super("Help", "Meer");
	}
}
