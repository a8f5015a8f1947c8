/*
 * Checks the first-run import: the camera package gets two apps-table rows, the initialized flag
 * is set, and the first tab lists the samples in order.
 */
package com.ralravan.appssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ralravan.appssearch.provider.AppsContract;
import com.ralravan.appssearch.support.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunImportFillsTheAppsTableAndTheFirstTabListsThem() {
		final MainActivity activity = SampleApps.startMain();
		final Cursor apps = activity.getContentResolver().query(AppsContract.appsUri,
				new String[] {AppsContract.ID_STRING}, "package_name=?",
				new String[] {"com.example.camera"}, "type");
		apps.moveToFirst();
		assertEquals("0;com.example.camera;com.example.camera.Main", apps.getString(0));
		apps.moveToNext();
		assertEquals("1;com.example.camera;", apps.getString(0));
		apps.close();
		assertTrue(Prefs.getPrefs(activity).getBoolean("DB_INITIALIZED", false));
		assertEquals(java.util.Arrays.asList("Calculator", "Camera", "Clock", "AppsSearch"),
				SampleApps.labels(activity));
	}

}
