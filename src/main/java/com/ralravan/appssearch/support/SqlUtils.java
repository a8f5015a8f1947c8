/*
 * Builds the comma-separated "?" list for an SQL IN clause, one per bound argument.
 */
package com.ralravan.appssearch.support;

public class SqlUtils {
	
	/** "?,?,?" for 3; an empty string for 0. */
	public static String buildPlaceholders(final int count) {
		final StringBuilder strb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// The first placeholder has no leading comma, so 3 gives "?,?,?".
			strb.append((i == 0) ? "?" : ",?");
		}
		return strb.toString();
	}
	
}
