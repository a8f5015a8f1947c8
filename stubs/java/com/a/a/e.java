package com.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the dialog library's builder (shortened name "com.a.a.e"). It hands the work to
 * the framework's AlertDialog through {@link b_2}; only the members this app calls are here.
 */
public class e implements DialogInterface.OnClickListener {

	private final Context context;

	private final b_2 dialog;

	private f callback;

	public e(final Context context) {
		this.context = context;
		this.dialog = new b_2(context);
	}

	/** Whether the dialog can be cancelled. */
	public e a(final boolean cancelable) {
		this.dialog.setCancelable(cancelable);
		return this;
	}

	/** A custom view, wrapped in a ScrollView when scrollable. */
	public e a(final View view, final boolean scrollable) {
		View content = view;
		if (scrollable) {
			final ScrollView scroll = new ScrollView(this.context);
			scroll.addView(view);
			content = scroll;
		}
		this.dialog.customView = view;
		this.dialog.setView(content);
		return this;
	}

	/** A custom view inflated from a layout. */
	public e a(final int layout, final boolean scrollable) {
		return this.a(LayoutInflater.from(this.context).inflate(layout, null), scrollable);
	}

	/** The title. */
	public e a(final int title) {
		this.dialog.setTitle(title);
		return this;
	}

	/** The content text. */
	public e f(final int content) {
		return this.b(this.context.getString(content));
	}

	public e b(final String content) {
		this.dialog.setMessage(content);
		return this;
	}

	/** The positive button's text. */
	public e h(final int text) {
		return this.c(this.context.getString(text));
	}

	public e c(final String text) {
		this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, this);
		return this;
	}

	/** The negative button's text; that button only closes the dialog. */
	public e e(final String text) {
		this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, this);
		return this;
	}

	/** The callback for the positive button. */
	public e a(final f callback) {
		this.callback = callback;
		return this;
	}

	/** Builds the dialog. */
	public b_2 a() {
		return this.dialog;
	}

	/** Builds and shows the dialog. */
	public b_2 b() {
		this.dialog.show();
		return this.dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		if (which == DialogInterface.BUTTON_POSITIVE && this.callback != null) {
			this.callback.a(this.dialog);
		}
	}

}
