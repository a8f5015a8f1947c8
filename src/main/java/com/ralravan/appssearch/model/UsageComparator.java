/*
 * Sorts apps by usage score, highest first, reading the score through UsageScore on each
 * comparison.
 */
package com.ralravan.appssearch.model;

import android.content.Context;

import com.ralravan.appssearch.support.UsageScore;

import java.util.Comparator;

/**
 * Orders apps by how often they were launched, the most launched first.
 */
public class UsageComparator implements Comparator<AppItem> {
	
	private final Context	context;
	
	public UsageComparator(final Context context) {
		this.context = context;
	}
	
	@Override
	public int compare(final AppItem lhs, final AppItem rhs) {
		// The arguments are swapped to sort descending: scores 5 for lhs and 2 for rhs give a
		// negative result, so lhs comes first.
		return Integer.compare(UsageScore.getScore(this.context, rhs.idString()),
				UsageScore.getScore(this.context, lhs.idString()));
	}
	
}
