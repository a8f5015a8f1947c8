/*
 * Opens the app's named private preferences file, where keys such as SORT_BY, SHOW_STAR_ONLY and
 * pref_key_persist_noti are read and written.
 */
package com.ralravan.appssearch.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, apart from the default one that the settings screen's
 * preferences write to.
 */
public class Prefs {
	
	private static final String	PREFS_NAME	= "appssearch_prefs";
	
	public static SharedPreferences getPrefs(final Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences.Editor getPrefsEditor(final Context context) {
		// Each call returns a new editor; changes apply only after commit or apply on it.
		return getPrefs(context).edit();
	}
	
}
