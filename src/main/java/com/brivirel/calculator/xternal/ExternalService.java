package com.brivirel.calculator.xternal;

/** The outside services a Module stands for; ExternalServices.disable turns one off by this id. */
public enum ExternalService {
	/**
	 * A module returns this from getModuleId, and disabling it makes dispatch skip that module.
	 */
	ADVERT_AMAZON
}
