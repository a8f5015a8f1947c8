/*
 * Names the apps table, its columns and its content URIs; the _ID column comes from BaseColumns,
 * and the group-by-package URI differs from the plain one only by its path suffix.
 */
package com.ralravan.appssearch.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class AppsContract implements BaseColumns {
	public static final String TABLE_NAME = "apps";

	public static final String ID_STRING = "id_string";
	public static final String LABEL = "label";
	public static final String TYPE = "type";
	public static final String PACKAGE_NAME = "package_name";

	public static final Uri appsUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME);
	public static final Uri appsGroupByPackageUri = Uri.parse("content://com.ralravan.appssearch.provider/" + TABLE_NAME + "_group_by_package");
}
