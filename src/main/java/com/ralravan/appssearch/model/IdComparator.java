/*
 * Sorts apps by row id, ascending.
 */
package com.ralravan.appssearch.model;

import java.util.Comparator;

/**
 * Orders apps by their row id, the order in which they were imported.
 */
public class IdComparator implements Comparator<AppItem> {
	
	@Override
	public int compare(final AppItem lhs, final AppItem rhs) {
		// Long.compare avoids the overflow that subtracting two longs could cause.
		return Long.compare(lhs.id(), rhs.id());
	}
	
}
