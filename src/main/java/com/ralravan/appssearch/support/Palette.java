/*
 * Defines a shared pale yellow color, RGB 255, 255, 204.
 */
package com.ralravan.appssearch.support;

import android.graphics.Color;

public class Palette {
	public static final int	HIGHLIGHT_COLOR = Color.rgb(0xff, 0xff, 0xcc);
}
