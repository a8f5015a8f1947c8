/*
 * Holds icons for app ids, scaled to a 48 dp square when they are bitmaps, plus a separate extras
 * map and a lowercase filter string. setContext must be called before a bitmap icon is stored,
 * because scaling reads display metrics and resources from that context.
 */
package com.ralravan.appssearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of app icons and extras, keyed by id string.
 */
public class IconCache {
	
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static IconCache	instance;
	
	/**
	 * This is the application context, not an activity, so keeping it for the process's lifetime
	 * does not hold on to any screen.
	 */
	private Context	context;
	
	private Map	drawables	= new HashMap();
	
	private String	filter		= "";
	
	private Map	extras		= new HashMap();
	
	/**
	 * A value of -1 means the size has not been computed yet. It is worked out once and then
	 * reused.
	 */
	private int		iconSize	= -1;
	
	private IconCache() {}
	
	/**
	 * The method is synchronized, so threads racing on the first call still get one shared
	 * instance.
	 */
	public static synchronized IconCache getInstance() {
		if (instance == null) {
			instance = new IconCache();
		}
		return instance;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Blocks cloning so that no second instance can exist.
		throw new CloneNotSupportedException();
	}
	
	public void putDrawable(final String idString, final Drawable icon) {
		// Icons are scaled before being stored, so getDrawable returns the scaled copy.
		this.drawables.put(idString, this.scaleIcon(icon));
	}
	
	public Drawable getDrawable(final String idString) {
		return (Drawable) this.drawables.get(idString);
	}
	
	public boolean hasDrawable(final String idString) {
		return this.drawables.containsKey(idString);
	}
	
	/**
	 * Returns the live map itself, so callers' changes go straight into the cache.
	 */
	public Map getExtras() {
		return this.extras;
	}
	
	public String getFilter() {
		return this.filter;
	}
	
	public void setFilter(final String s) {
		// The filter is stored in lowercase, so "Maps" becomes "maps".
		this.filter = s.toLowerCase();
	}
	
	public void setContext(final Context context) {
		this.context = context.getApplicationContext();
	}
	
	public void remove(final String idString) {
		// A null or empty id removes nothing. It only logs a warning with a new exception, so the
		// log shows who made the call.
		if (!TextUtils.isEmpty(idString)) {
			this.drawables.remove(idString);
			this.extras.remove(idString);
		} else {
			Log.w("kms", "want to clear null cache", new Exception());
		}
	}
	
	private int getIconSize() {
		if (this.iconSize == -1) {
			final DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
			// On a screen with density 2.0 this is 96 pixels, and with density 1.5 it is 72. The
			// cast truncates any fraction.
			this.iconSize = (int) (48.0F * metrics.density);
		}
		return this.iconSize;
	}
	
	private Drawable scaleIcon(final Drawable icon) {
		Drawable result = icon;
		// Drawables that are not bitmaps are stored as given, without scaling.
		if (icon instanceof BitmapDrawable) {
			final Bitmap source = ((BitmapDrawable) icon).getBitmap();
			final int size = this.getIconSize();
			// Always makes a square, so icons that are not square get stretched.
			final Bitmap scaled = Bitmap.createScaledBitmap(source, size, size, true);
			result = new BitmapDrawable(this.context.getResources(), scaled);
		}
		return result;
	}
	
}
