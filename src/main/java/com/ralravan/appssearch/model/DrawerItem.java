/*
 * One drawer entry: a type-1 row carries an app and a null title, a type-2 row a title and a null
 * app.
 */
package com.ralravan.appssearch.model;

/**
 * A drawer row: type 1 is an app, type 2 a title.
 */
public class DrawerItem {
	
	public final int		type;
	public final AppItem	app;
	public final String		title;
	
	public DrawerItem(final int type, final AppItem app, final String title) {
		this.type = type;
		this.app = app;
		this.title = title;
	}
	
}
