package com.brivirel.calculator;

/** Builds the application's skin cache off the main thread. */
class CacheLoader implements Runnable {

	private final CalcApplication app;

	CacheLoader(CalcApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Called for its side effect of building the cache; the returned value is dropped.
		app.getCache();
	}
}
