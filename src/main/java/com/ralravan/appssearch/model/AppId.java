/*
 * Holds the two parts parsed from an id string; the activity name is what separates a launcher
 * entry from an application entry.
 */
package com.ralravan.appssearch.model;

/**
 * A parsed id string: the package, and the activity for a launcher entry (null for an
 * application).
 */
public class AppId {
	
	public final String	packageName;
	public final String	activityName;
	
	public AppId(final String packageName, final String activityName) {
		this.packageName = packageName;
		this.activityName = activityName;
	}
	
}
