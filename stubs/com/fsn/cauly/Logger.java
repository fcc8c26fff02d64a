/*
 * Stand-in for the Cauly ad SDK's logger settings (no registry serves the SDK).
 */
package com.fsn.cauly;

public class Logger {

	public enum LogLevel { Info }

	static LogLevel logLevel;

	public static void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}
