/*
 * Stand-in for the Cauly ad SDK's CaulyAdInfo (no registry serves the SDK): the settings of a
 * banner request, made by CaulyAdInfoBuilder.
 */
package com.fsn.cauly;

public class CaulyAdInfo {

	final String appCode;
	final String effect;

	CaulyAdInfo(String appCode, String effect) {
		this.appCode = appCode;
		this.effect = effect;
	}
}
