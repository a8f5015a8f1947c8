/*
 * Imports the installed apps into the apps content provider the first time the app runs, with a
 * modal progress dialog. onPreExecute decides from a preference whether to import. doInBackground
 * builds the rows, reporting percent progress through a reporter, and bulk-inserts them.
 * onPostExecute dismisses the dialog, sets the preference and notifies the callback.
 */
package com.ralravan.appssearch;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.debug.PerfTrace;
import com.ralravan.appssearch.provider.AppsContract;
import com.ralravan.appssearch.provider.DatabaseHelper;
import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.Prefs;
import com.ralravan.appssearch.support.ProgressListener;

public class ImportAppsTask extends AsyncTask<Void, String, Integer> {
	
	private AppActions				callback;
	
	private DatabaseHelper	database;
	private AlertDialog	progressDialog;
	/**
	 * Starts at 1 so that progress reported before the total arrives is divided by 1.
	 */
	int						total		= 1;
	private TextView		progressText;
	private Context			context;
	/**
	 * Set in onPreExecute on the UI thread and read by the later steps, so every phase agrees on
	 * whether an import happens.
	 */
	private boolean			importing;
	
	public ImportAppsTask(final Context context, final AppActions callback) {
		this.context = context;
		this.database = new DatabaseHelper(context);
		this.callback = callback;
		
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.progress_indeterminate, null);
		final ProgressBar progress = (ProgressBar) contentView.findViewById(R.id.icon_progress);
		// Tints the spinner's indeterminate drawable with the theme's light color.
		progress.getIndeterminateDrawable().setColorFilter(
				context.getResources().getColor(R.color.theme_color_light),
				PorterDuff.Mode.MULTIPLY);
		this.progressText = (TextView) contentView.findViewById(R.id.progress_text);
		// The dialog cannot be cancelled, so it stays up until onImportDone dismisses it.
		this.progressDialog = new MaterialDialog.Builder(context).cancelable(false)
				.customView(contentView, true)
				.build();
	}
	
	@Override
	protected Integer doInBackground(final Void... params) {
		// When the data is already initialized, the background step does nothing.
		if (this.importing) {
			final ProgressListener listener = new ImportProgressReporter(this);
			final ContentValues[] apps = AppsRepository.buildAppsContentValues(this.context
					.getPackageManager(),
					-1, true, listener);
			// All rows go into the provider in one bulkInsert call. The count is only logged.
			final int insertCount = this.context.getContentResolver().bulkInsert(
					AppsContract.appsUri,
					apps);
			Log.d("kms", "inserted: " + insertCount);
		}
		// The result is always null here and goes to onImportDone unused.
		return null;
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
		this.onImportDone(result);
	}
	
	@Override
	protected void onProgressUpdate(final String... values) {
		this.showProgress(values);
	}
	
	/** Lets the progress reporter publish progress through this task. */
	void reportProgress(final String... values) {
		// publishProgress is protected in AsyncTask, so the reporter goes through this method. The
		// values arrive on the UI thread in onProgressUpdate.
		this.publishProgress(values);
	}
	
	protected void onImportDone(final Integer result) {
		if (this.importing) {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			final SharedPreferences.Editor edit = Prefs.getPrefsEditor(this.context);
			// The flag is written only after an import finishes. commit writes it at once, so
			// later runs skip the import.
			edit.putBoolean("DB_INITIALIZED", true);
			edit.commit();
			if (this.callback != null) {
				this.callback.onAppsImported();
			}
			// This pairs with the start in onPreExecute; both run only when importing.
			PerfTrace.stop("ImportAppsToDbAsync");
		}
	}
	
	protected void showProgress(final String... progress) {
		// Only the first value is shown, such as "25%".
		this.progressText.setText(String.valueOf(progress[0]));
	}
	
	@Override
	protected void onPreExecute() {
		// The flag is read before the background work starts. If it is missing, it counts as
		// false, so a first run imports.
		this.importing = !Prefs.getPrefs(this.context).getBoolean(
				"DB_INITIALIZED", false);
		if (this.importing) {
			PerfTrace.start("ImportAppsToDbAsync");
			this.progressDialog.show();
		}
	}
}
