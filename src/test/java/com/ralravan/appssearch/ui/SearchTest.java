/*
 * Checks the main list's search end to end. Text typed into the list fragment's search field
 * filters apps by label and by package name. The action bar spinner switches tabs and keeps the
 * text. Tapping a row launches the app, counts its use and stores the typed text as history.
 * start() opens the main activity before each test, and tab() looks the list fragment up again on
 * every call instead of storing it.
 */
package com.ralravan.appssearch.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.R;
import com.ralravan.appssearch.SampleApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private MainActivity activity;

	@Before
	public void start() {
		this.activity = SampleApps.startMain();
	}

	private MainListFragment tab() {
		return (MainListFragment) this.activity.getFragmentManager()
				.findFragmentById(R.id.main_layout);
	}

	private void type(final String text) {
		this.tab().searchText.setText(text);
		SampleApps.idle();
	}

	/** Taps the card of the row at position. */
	private void tap(final int position) {
		final ListView list = (ListView) this.activity.findViewById(R.id.apps_list);
		// Moves the clock on before every tap. The provider skips history rows with equal data,
		// time and action, so two taps on Clock at one instant would count as one.
		SampleApps.nextMillisecond();
		// Builds a fresh row view from the adapter and clicks it, so position indexes the current
		// filtered list.
		list.getAdapter().getView(position, null, list).performClick();
		SampleApps.idle();
	}

	@Test
	public void typingSearchesLabelsAndPackageNames() {
		this.type("ca");
		assertEquals(List.of("Calculator", "Camera"), SampleApps.labels(this.activity));
		// No label contains "example.clo", so Clock matches by its package name alone.
		this.type("example.clo");
		assertEquals(List.of("Clock"), SampleApps.labels(this.activity));
		this.type("zzz");
		assertEquals(List.of(), SampleApps.labels(this.activity));
	}

	@Test
	public void theApplicationsTabListsApplicationsForTheSameText() {
		this.type("ca");
		((Spinner) this.activity.getActionBar().getCustomView()).setSelection(1);
		SampleApps.idle();
		assertEquals(1, this.tab().itemType);
		// The text typed on the first tab is carried over as the prefix of the applications tab.
		assertEquals("ca", this.tab().getPrefix());
		assertEquals(List.of("Calculator", "Camera"), SampleApps.labels(this.activity));
	}

	@Test
	public void launchingRecordsUsageAndTheSearchTextWhichIsOfferedAgain() {
		this.type("c");
		// Calculator, Camera, Clock: Clock is launched twice, Camera once.
		this.tap(2);
		this.tap(2);
		this.tap(1);
		assertEquals("com.example.camera.Main",
				shadowOf(this.activity.getApplication()).getNextStartedActivity().getComponent()
						.getClassName());
		this.type("");
		// With empty text the list follows use: Clock (2 launches), then Camera (1), then the two
		// apps never launched.
		assertEquals(List.of("Clock", "Camera", "Calculator", "AppsSearch"),
				SampleApps.labels(this.activity));
		final CursorAdapter history = (CursorAdapter) this.tab().searchText.getAdapter();
		// Filtering the history with "" offers only "c", because three launches made under one
		// search text leave one suggestion, not three.
		final Cursor offered = history.runQueryOnBackgroundThread("");
		offered.moveToFirst();
		assertEquals("c", history.convertToString(offered));
		assertEquals(1, offered.getCount());
	}

	@Test
	public void sortByLabelIsAlphabetical() {
		// AppsSearch is launched first so that use order would put it on top. The alphabetical
		// result then shows that the sort option wins over use.
		this.tap(3);
		SampleApps.menu(this.activity, SampleApps.SORT_BY_LABEL);
		assertEquals(List.of("AppsSearch", "Calculator", "Camera", "Clock"),
				SampleApps.labels(this.activity));
	}

}
