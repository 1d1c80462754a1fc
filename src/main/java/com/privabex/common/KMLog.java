/*
 * Provides static logging entry points grouped by level (info, warning, debug, error), each taking
 * a tag plus a message, a format pattern with arguments, or a throwable. As shown, every method
 * body is empty, so calls such as the ad adapter's debug output and printThrowableError in catch
 * blocks produce no output.
 */
package com.privabex.common;

public class KMLog {
	/** Release Log */
	public static void info(final String TAG, final String arguement) {
	}
	
	public static void info(final String TAG, final String stringPattern, final Object... arguements) {
	}
	
	public static void info(final String TAG, final String arguement, final Throwable throwable) {
	}
	
	public static void warning(final String TAG, final String arguement) {
	}
	
	public static void warning(final String TAG, final String stringPattern, final Object... arguements) {
	}
	
	public static void warning(final String TAG, final Throwable throwable) {
	}
	
	public static void warning(final String TAG, final String arguement, final Throwable throwable) {
	}
	
	/** Debug Log */
	public static void debug(final String TAG, final String arguement) {
	}
	
	public static void debug(final String TAG, final String arguement, final Throwable throwable) {
	}
	
	/** Error Log */
	public static void error(final String TAG, final String arguement) {
	}
	
	public static void error(final String TAG, final String stringPattern, final Object... arguements) {
	}
	
	public static void error(final String TAG, final String arguement, final Throwable throwable) {
	}
	
	/**
	 * Takes a numeric priority instead of a level name; it does nothing and always returns 0.
	 */
	public static int println(final int priority, final String tag, final String arguement) {
		return 0;
	}
	
	public static void printThrowableError(final String TAG, final Throwable throwable) {
		/** TODO:
		 * To report the exception
		 */
	}
}
