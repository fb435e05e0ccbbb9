package com.brivirel.calculator.xternal;

/** Builds the Module that ExternalServices registers. */
public interface ModuleProvider {
	/**
	 * init calls this once per provider, then calls onApplicationCreate on the result before
	 * registering it.
	 */
	Module factory();
}
