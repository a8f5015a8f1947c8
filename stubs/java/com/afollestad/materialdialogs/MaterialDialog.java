package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

/**
 * Stand-in for the Material Dialogs library's dialog: a framework AlertDialog that keeps the
 * custom view it was built with. The app assigns it to an AlertDialog, which no served version
 * of the library is; only the members this app calls are here.
 */
public class MaterialDialog extends AlertDialog {

	View customView;

	MaterialDialog(final Context context) {
		super(context);
	}

	/** The custom view given to the builder, or null. */
	public View getCustomView() {
		return this.customView;
	}

	/** Builds the dialog on the framework's AlertDialog. */
	public static class Builder implements DialogInterface.OnClickListener {

		private final Context context;

		private final MaterialDialog dialog;

		private ButtonCallback callback;

		public Builder(final Context context) {
			this.context = context;
			this.dialog = new MaterialDialog(context);
		}

		public Builder cancelable(final boolean cancelable) {
			this.dialog.setCancelable(cancelable);
			return this;
		}

		/** A custom view, wrapped in a ScrollView when scrollable. */
		public Builder customView(final View view, final boolean scrollable) {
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
		public Builder customView(final int layout, final boolean scrollable) {
			return this.customView(LayoutInflater.from(this.context).inflate(layout, null),
					scrollable);
		}

		public Builder title(final int title) {
			this.dialog.setTitle(title);
			return this;
		}

		public Builder content(final int content) {
			return this.content(this.context.getString(content));
		}

		public Builder content(final CharSequence content) {
			this.dialog.setMessage(content);
			return this;
		}

		public Builder positiveText(final int text) {
			return this.positiveText(this.context.getString(text));
		}

		public Builder positiveText(final CharSequence text) {
			this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, this);
			return this;
		}

		/** The negative button only closes the dialog. */
		public Builder negativeText(final CharSequence text) {
			this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, this);
			return this;
		}

		public Builder callback(final ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * build() here always returns the one dialog made in the constructor, so a second call
		 * gives the same object. The library's build() makes a new dialog on each call.
		 */
		public MaterialDialog build() {
			return this.dialog;
		}

		/** Builds and shows the dialog. */
		public MaterialDialog show() {
			this.dialog.show();
			return this.dialog;
		}

		@Override
		public void onClick(final DialogInterface dialogInterface, final int which) {
			if (which == DialogInterface.BUTTON_POSITIVE && this.callback != null) {
				this.callback.onPositive(this.dialog);
			}
		}

	}

	/** onPositive runs when the positive button is pressed; the base does nothing. */
	public abstract static class ButtonCallback {

		public void onPositive(final MaterialDialog dialog) {
			// do nothing
		}

	}

}
