package com.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the dialog library's dialog (shortened name "com.a.a.b_2"): a framework
 * AlertDialog that keeps the custom view it was built with.
 */
public class b_2 extends AlertDialog {

	View customView;

	b_2(final Context context) {
		super(context);
	}

	/** The custom view given to the builder, or null. */
	public View a() {
		return this.customView;
	}

}
