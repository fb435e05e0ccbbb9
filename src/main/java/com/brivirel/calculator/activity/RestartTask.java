package com.brivirel.calculator.activity;

/** After a restart's layout: shows the number and the history again. */
public class RestartTask implements Runnable {

	private final ActivityCalculator act;

	public RestartTask(ActivityCalculator act) {
		this.act = act;
	}

	@Override
	public void run() {
		// Shows the engine's current number and history once the views are laid out.
		act.calculator.update();
	}
}
