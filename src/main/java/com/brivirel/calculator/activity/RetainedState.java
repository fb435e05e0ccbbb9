package com.brivirel.calculator.activity;

import com.brivirel.calculator.CalcController;
import com.brivirel.calculator.CalcEngine;
import com.brivirel.calculator.CalcHistory;

/** What ActivityCalculator keeps across a configuration change. */
class RetainedState {
	/**
	 * The fields stay null or 0 until the activity fills them, so tutorialState starts at 0, not
	 * shown yet.
	 */
	CalcHistory history;
	CalcEngine engine;
	CalcController controller;
	Object snapshot;
	int controllerState;
	/** Tutorial overlay: 0 not shown yet, 1 showing, 2 dismissed. */
	int tutorialState;
}
