/*
 * Checks multi-selection in the main list. Tapping an app's icon toggles it in the fragment's
 * selectedIds, and a button then counts the selection and narrows the list to it. While anything
 * is selected, a tap on the row toggles it instead of launching. Clearing the last item hides the
 * button and brings back the full list.
 */
package com.ralravan.appssearch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.R;
import com.ralravan.appssearch.SampleApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	/**
	 * Builds a new view for the position from the adapter on each call, so a returned view shows
	 * the row's state only as of when it was built.
	 */
	private static View row(final MainActivity activity, final int position) {
		final ListView list = (ListView) activity.findViewById(R.id.apps_list);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void iconTapsSelectAndTheSelectionCanBeListed() {
		final MainActivity activity = SampleApps.startMain();
		final MainListFragment tab = (MainListFragment) activity.getFragmentManager()
				.findFragmentById(R.id.main_layout);
		// Calculator, Camera, Clock, AppsSearch: the icons of Calculator and Clock are tapped.
		final View calculator = row(activity, 0);
		calculator.findViewById(R.id.icon).performClick();
		// The check mark shows on the very view whose icon was tapped, without the row being
		// rebuilt.
		assertEquals(View.VISIBLE, calculator.findViewById(R.id.check_mark).getVisibility());
		row(activity, 2).findViewById(R.id.icon).performClick();
		SampleApps.idle();
		final View button = activity.findViewById(R.id.selection_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("2 selected: show them", ((android.widget.Button) button).getText().toString());

		button.performClick();
		// The list now holds only the selection, so position 0 is Calculator and position 1 is
		// Clock.
		assertEquals(List.of("Calculator", "Clock"), SampleApps.labels(activity));
		// While a selection is under way a tap on the row toggles it instead of launching.
		row(activity, 1).performClick();
		SampleApps.idle();
		// Row 1 is Clock here, so tapping it unselects Clock and leaves only Calculator.
		assertEquals(Set.of("0;com.example.calculator;com.example.calculator.Main"), tab.selectedIds);
		assertEquals("1 selected: show them", ((android.widget.Button) button).getText().toString());
		// Position 0 is Calculator, and unselecting it empties the selection.
		row(activity, 0).findViewById(R.id.icon).performClick();
		SampleApps.idle();
		assertFalse(tab.hasSelection());
		assertEquals(View.GONE, button.getVisibility());
		// With nothing selected, the list returns to all four apps, so the narrowing ends with the
		// selection.
		assertEquals(List.of("Calculator", "Camera", "Clock", "AppsSearch"),
				SampleApps.labels(activity));
	}

}
