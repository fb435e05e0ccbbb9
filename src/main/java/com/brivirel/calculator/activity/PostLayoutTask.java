package com.brivirel.calculator.activity;

/** After the first layout: the parts of the screen that depend on its size and mode. */
public class PostLayoutTask implements Runnable {

	private final ActivityCalculator act;

	public PostLayoutTask(ActivityCalculator act) {
		this.act = act;
	}

	@Override
	public void run() {
		// This runs after layout, so these steps see the views' real sizes.
		act.updateDegreeIndicator();
		act.updateHistoryVisibility();
		act.calculator.update();
	}
}
