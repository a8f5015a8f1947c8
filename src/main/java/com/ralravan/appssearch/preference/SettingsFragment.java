/*
 * Builds the settings screen from the prefs XML resource and sends its clicks and value changes to
 * one handler each. onCreate must inflate the XML and store the activity before setupPreferences
 * runs, because every lookup and preference read there needs both. The change handler writes each
 * new value into the store from Prefs and applies side effects such as showing or cancelling the
 * persistent notification. The click handler opens dialogs, writes or reads the backup file, or
 * starts other activities. AboutClickListener and BackupDialogCallback read the activity and
 * version name fields through package access.
 */
package com.ralravan.appssearch.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralravan.appssearch.Feedback;
import com.ralravan.appssearch.R;
import com.ralravan.appssearch.support.AppsBackup;
import com.ralravan.appssearch.support.PersistNotification;
import com.ralravan.appssearch.support.Prefs;
import com.ralravan.appssearch.support.RootFlags;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends PreferenceFragment implements 
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{
	
	/**
	 * Preferences whose taps onPreferenceClick handles; each key must exist in the prefs XML, or
	 * setupPreferences fails on a null preference when it attaches the listener.
	 */
	private static final String[] clickKeys = {
		"pref_key_about",
		"pref_key_feedback",
		"pref_key_backup",
		"pref_key_restore",
		"pref_key_licenses",
		"pref_key_facebook",
	};
	
	/**
	 * Preferences whose new values onPreferenceChange stores; each of these keys must also exist
	 * in the XML.
	 */
	private static final String[] changeKeys = {
		"pref_key_persist_noti", 
		"pref_key_persist_noti_position", 
		"pref_key_enable_root",
	};
	
	private Map preferenceCache = new HashMap();
	
	/**
	 * Checks the map first and falls back to findPreference, returning null if neither knows the
	 * key.
	 */
	private Preference getPreference(String key) {
		Preference p = (Preference)preferenceCache.get(key);
		if (p == null) {
			p = findPreference(key);
		}
		return p;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.prefs);
		// Stored before setupPreferences, which needs it for the package manager and the
		// preference store.
		activity = getActivity();
		setupPreferences();
	}
	
	/**
	 * Host activity, also used by AboutClickListener and BackupDialogCallback.
	 */
	Context activity;
	/**
	 * Set by setupPreferences; shown in the about summary and the about dialog, and used in the
	 * feedback mail subject.
	 */
	String versionName;
	
	private void setupPreferences() {
		try {
			// A failed package lookup falls back to a fixed text instead.
			versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "unknown version";
		}
		
		for (String key : changeKeys) {
			this.getPreference(key).setOnPreferenceChangeListener(this);
		}
		for (String key : clickKeys) {
			this.getPreference(key).setOnPreferenceClickListener(this);
		}
		
		// Widget states are loaded from the store returned by Prefs.getPrefs, the same store
		// onPreferenceChange writes to; the defaults are notification on, position 1 and the
		// detected root flag.
		SharedPreferences prefs = Prefs.getPrefs(activity);
		((CheckBoxPreference)getPreference("pref_key_persist_noti")).setChecked(prefs.getBoolean("pref_key_persist_noti", true));
		((ListPreference)getPreference("pref_key_persist_noti_position")).setValue(String.valueOf(prefs.getInt("pref_key_persist_noti_position", 1)));
		((CheckBoxPreference)getPreference("pref_key_enable_root")).setChecked(prefs.getBoolean("pref_key_enable_root", RootFlags.ROOT_AVAILABLE));
		
		getPreference("pref_key_about").setSummary(getString(R.string.app_name) + " v " + versionName);
		// Both summaries insert the backup file path into a format string resource.
		getPreference("pref_key_restore").setSummary(String.format(getString(R.string.pref_summary_restore), AppsBackup.BACKUP_FILE.getPath()));
		getPreference("pref_key_backup").setSummary(String.format(getString(R.string.pref_summary_backup), AppsBackup.BACKUP_FILE.getPath()));
		// getEntry gives the label paired with the value just set, so the summary shows the label,
		// not the raw number.
		getPreference("pref_key_persist_noti_position").setSummary(((ListPreference)getPreference("pref_key_persist_noti_position")).getEntry());
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the framework keep the new value too; an unknown key returns false,
		// which rejects the change.
		final String key = preference.getKey();
		if ("pref_key_persist_noti".equals(key)) {
			// Check box values arrive as Boolean; the notification is shown or cancelled first,
			// then the choice is stored.
			final boolean checked = (Boolean)newValue;
			if (checked) {
				PersistNotification.showPersistNotification(activity);
			} else {
				PersistNotification.cancelPersistNotification(activity);
			}
			Prefs.getPrefsEditor(activity).putBoolean("pref_key_persist_noti", checked).commit();
		} else if ("pref_key_persist_noti_position".equals(key)) {
			// List values arrive as strings, so "2" is parsed to 2 and stored before the
			// notification is shown again.
			final int position = Integer.valueOf((String)newValue);
			Prefs.getPrefsEditor(activity).putInt("pref_key_persist_noti_position", position).commit();
			PersistNotification.showPersistNotification(activity);
			// The summary is looked up from newValue because the ListPreference still holds the
			// old value while this callback runs.
			getPreference("pref_key_persist_noti_position").setSummary(((ListPreference)getPreference("pref_key_persist_noti_position")).getEntries()[((ListPreference)getPreference("pref_key_persist_noti_position")).findIndexOfValue((String)newValue)]);
		} else if ("pref_key_enable_root".equals(key)) {
			final boolean checked = (Boolean)newValue;
			Prefs.getPrefsEditor(activity).putBoolean("pref_key_enable_root", checked).commit();
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Inflates the about layout, fills in the version and wires the e-mail text to
	 * AboutClickListener, then shows it in a dialog with one dismiss button.
	 */
	private void showAboutDialog() {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = layoutInflater.inflate(R.layout.about, null);
	    TextView tvAboutEmailAddress = (TextView)view.findViewById(R.id.tvAboutEmailAddress);
	    TextView tvVersion = (TextView) view.findViewById(R.id.tvAboutVersion);
	    tvVersion.setText(versionName);
	    
	    // Only devices below Honeycomb get an explicit colour for the e-mail text; newer ones keep
	    // the layout's colour.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			tvAboutEmailAddress.setTextColor(Color.argb(100, 0, 153, 204));
		}
	    tvAboutEmailAddress.setOnClickListener(new AboutClickListener(this));
	    
		new MaterialDialog.Builder(activity)
		.title(R.string.pref_title_about)
		.customView(view, false)
		.positiveText(R.string.dismiss)
		.show();
	}
	
	private void showLicensesDialog() {
		// The dialog is built without showing so its custom view already exists for the WebView
		// lookup; the licenses page is loaded from the app's assets before show.
		MaterialDialog dialog = new MaterialDialog.Builder(activity)
				.title(R.string.pref_title_licenses)
				.customView(R.layout.dialog_webview, false)
				.positiveText(R.string.ok)
				.build();
		
		WebView wv = (WebView)dialog.getCustomView().findViewById(R.id.webview);
		wv.loadUrl("file:///android_asset/licenses.html");
		
		dialog.show();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String key = preference.getKey();
		if ("pref_key_about".equals(key)) {
			showAboutDialog();
		} else if ("pref_key_backup".equals(key)) {
			// An existing backup file needs confirmation first, and BackupDialogCallback writes it
			// on yes; with no file the backup is written at once.
			if (AppsBackup.BACKUP_FILE.exists()) {
				new MaterialDialog.Builder(activity)
				.title(R.string.pref_title_backup)
				.content(R.string.backup_overwrite_question)
				.negativeText(getString(R.string.no))
				.positiveText(getString(R.string.yes))
				.callback(new BackupDialogCallback(this))
				.show();
			} else {
				AppsBackup.writeBackup(activity);
				showBackupFinished();
			}
		} else if ("pref_key_restore".equals(key)) {
			// Only a successful read shows the finish dialog and broadcasts db_updated; a false
			// result shows nothing.
			if (AppsBackup.readBackup(activity)) {
				// Notify any listener that the data has changed.
				Intent intent = new Intent("db_updated");
				showRestoreFinished();
				activity.sendBroadcast(intent);
			}
		} else if ("pref_key_feedback".equals(key)) {
			Intent intent = new Intent(activity, Feedback.class);
			activity.startActivity(intent);
		} else if ("pref_key_licenses".equals(key)) {
			showLicensesDialog();
		} else if ("pref_key_facebook".equals(key)) {
			openFacebookPage();
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Opens a fixed web page in a browser; NEW_TASK starts it in its own task.
	 */
	private void openFacebookPage() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://www.facebook.com/sample.page"));
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	private void showRestoreFinished() {
		new MaterialDialog.Builder(activity)
		.content("Restore finished")
		.positiveText(R.string.ok)
		.show();
	}
	
	/**
	 * Package access so BackupDialogCallback can show it after it writes the backup.
	 */
	final void showBackupFinished() {
		new MaterialDialog.Builder(activity)
		.content("Backup finished")
		.positiveText(R.string.ok)
		.show();
	}
}
