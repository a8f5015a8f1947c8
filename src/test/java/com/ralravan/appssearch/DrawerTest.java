/*
 * Robolectric test of the navigation drawer: it reads the drawer adapter's rows as type:text
 * strings, opens and shuts the drawer through the home item and row taps, and checks launches,
 * ordering and the star marker. Drawer slides are settled by advancing the main looper and calling
 * computeScroll, because no real frames run.
 */
package com.ralravan.appssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralravan.appssearch.model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Type 2 rows are titles and show their title; other rows show their app's label, e.g. 2:Apps
	 * or 1:Clock.
	 */
	private static List<String> rows(final MainActivity activity) {
		final ListAdapter adapter = activity.drawerList.getAdapter();
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			final DrawerItem item = (DrawerItem) adapter.getItem(i);
			rows.add(item.type + ":" + ((item.type == 2) ? item.title : item.app.label()));
		}
		return rows;
	}

	/** The row that the laid out drawer list shows at position. */
	private static View shown(final MainActivity activity, final int position) {
		// Measuring and laying out creates the child rows; getChildAt's index matches the position
		// only while the list starts at row 0.
		activity.drawerList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		activity.drawerList.layout(0, 0, 480, 800);
		return activity.drawerList.getChildAt(position);
	}

	/** Runs the drawer's slide to its end, as the frames of a shown window would. */
	private static void settle(final MainActivity activity) {
		// One second of looper time outlasts the slide, and computeScroll then lets the layout
		// apply the settled position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.drawerLayout.computeScroll();
		SampleApps.idle();
	}

	@Test
	public void theDrawerListsLaunchedAppsLatestFirstAndLaunchesFromThere() {
		final MainActivity activity = SampleApps.startMain();
		// A fresh start has launched nothing, so only the title row is listed.
		assertEquals(List.of("2:Apps"), rows(activity));
		SampleApps.launch(activity, "camera");
		SampleApps.launch(activity, "clock");
		// Relaunching camera moves it to the top without adding a second row.
		SampleApps.launch(activity, "camera");
		assertEquals(List.of("2:Apps", "1:Camera", "1:Clock"), rows(activity));

		// The home button opens the drawer; a tap on an app row launches it and closes the drawer.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		settle(activity);
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		final View clock = activity.drawerList.getAdapter().getView(2, null, activity.drawerList);
		// Position 2 is Clock.
		activity.drawerList.performItemClick(clock, 2, 2);
		settle(activity);
		assertEquals("com.example.clock.Main", shadowOf(activity.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));
		assertEquals(List.of("2:Apps", "1:Clock", "1:Camera"), rows(activity));
		// Starred from the row's overflow button, the row shows the star.
		shown(activity, 1).findViewById(R.id.overflow_in_drawer).performClick();
		// Item 1 of the options dialog toggles the star, so the same tap later unstars it.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		SampleApps.idle();
		assertEquals("\u2605 Clock", ((TextView) shown(activity, 1).findViewById(R.id.label))
				.getText().toString());
		// Unstarred the same way, the row shows no star again.
		shown(activity, 1).findViewById(R.id.overflow_in_drawer).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		SampleApps.idle();
		assertEquals("Clock", ((TextView) shown(activity, 1).findViewById(R.id.label))
				.getText().toString());
		// The title row does nothing.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
		final View title = activity.drawerList.getAdapter().getView(0, null, activity.drawerList);
		activity.drawerList.performItemClick(title, 0, 0);
		assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
	}

}
