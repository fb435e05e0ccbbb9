/*
 * Passes two fixed Arabic captions to HelpLocalization's two-string constructor.
 */
package com.brivirel.calculator.activity;

public class ArabicLocalization extends HelpLocalization {

	public ArabicLocalization(ActivityHelpMore activity) {
		super("مساعدة", "المزيد");
	}
}
