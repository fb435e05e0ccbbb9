/*
 * Builds its HelpLocalization from the single string "zh" rather than from two captions.
 */
package com.brivirel.calculator.activity;

public class ChineseLocalization extends HelpLocalization {

	public ChineseLocalization(ActivityHelpMore activity) {
		super("zh");
	}
}
