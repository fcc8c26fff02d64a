/*
 * Stand-in for the Cauly ad SDK's CaulyAdInfoBuilder (no registry serves the SDK).
 */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

	private final String appCode;
	private String effect;

	public CaulyAdInfoBuilder(String appCode) {
		this.appCode = appCode;
	}

	public CaulyAdInfoBuilder effect(String effect) {
		this.effect = effect;
		return this;
	}

	public CaulyAdInfo build() {
		return new CaulyAdInfo(appCode, effect);
	}
}
