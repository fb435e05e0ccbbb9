/*
 * Gives the help screen's two buttons fixed Thai captions rather than labels looked up by language
 * code.
 */
package com.brivirel.calculator.activity;

public class ThaiLocalization extends HelpLocalization {

	public ThaiLocalization(ActivityHelpMore activity) {
		super("ช่วยเหลือ", "เพิ่มเติม");
	}
}
