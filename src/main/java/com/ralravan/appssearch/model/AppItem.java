/*
 * An immutable app record built from one row of the apps table. The id is the row id used for
 * import order; idString is "0;pkg;cls" for a launcher activity or "1;pkg;" for an application.
 */
package com.ralravan.appssearch.model;

/**
 * One row of the apps table: a launcher activity (type 0) or an installed application (type 1).
 */
public class AppItem {
	
	private final long		id;
	private final String	idString;
	private final int		type;
	private final String	label;
	private final String	packageName;
	
	public AppItem(final long id, final String idString, final int type, final String label,
			final String packageName) {
		this.id = id;
		this.idString = idString;
		this.type = type;
		this.label = label;
		this.packageName = packageName;
	}
	
	public long id() {
		return this.id;
	}
	
	public String idString() {
		return this.idString;
	}
	
	public int type() {
		return this.type;
	}
	
	public String label() {
		return this.label;
	}
	
	public String packageName() {
		return this.packageName;
	}
	
}
