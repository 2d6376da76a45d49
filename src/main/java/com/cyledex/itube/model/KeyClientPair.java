package com.cyledex.itube.model;

/**
 * A region's display name and its country code.
 */
public class KeyClientPair {

	private final String key;
	private final String countryCode;

	public KeyClientPair(String key, String countryCode) {
		this.key = key;
		this.countryCode = countryCode;
	}

	public String getKey() {
		return key;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
