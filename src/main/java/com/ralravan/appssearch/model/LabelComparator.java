/*
 * Sorts apps by label using a Collator for the configuration's first locale, so accents and case
 * follow that language's rules.
 */
package com.ralravan.appssearch.model;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps alphabetically by label, in the order of the device's language.
 */
public class LabelComparator implements Comparator<AppItem> {
	
	private final Collator	collator;
	
	public LabelComparator(final Context context) {
		this.collator = Collator.getInstance(context.getResources().getConfiguration().getLocales()
				.get(0));
	}
	
	@Override
	public int compare(final AppItem lhs, final AppItem rhs) {
		// String.valueOf turns a null label into "null" instead of throwing.
		return this.collator.compare(String.valueOf(lhs.label()), String.valueOf(rhs.label()));
	}
	
}
