/*
 * Robolectric tests of the long-press options on result cards. Option 1 stars and unstars an app,
 * checked through the star mark and the starred-only menu filter. Option 2 starts the tag dialog
 * activity, whose tags then become searchable. Each option is picked by index in the latest
 * dialog, so the tests depend on the order of its items.
 */
package com.ralravan.appssearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravan.appssearch.ui.MainListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/** Long-presses the card at position and picks an option. */
	private static void option(final MainActivity activity, final int position, final int option) {
		final ListView list = (ListView) activity.findViewById(R.id.apps_list);
		// The long press on a freshly made row view opens the options dialog, which is then taken
		// as the latest dialog.
		list.getAdapter().getView(position, null, list).performLongClick();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(option);
		SampleApps.idle();
	}

	private static List<String> tags(final TagsManagementDialogActivity dialog) {
		final List<String> tags = new ArrayList<String>();
		for (int i = 0; i < dialog.tagAdapter.getCount(); i++) {
			// Rows are built straight from the adapter, so their texts are read without laying out
			// the list.
			final android.view.View row = dialog.tagAdapter.getView(i, null, dialog.tagList);
			tags.add(((TextView) row.findViewById(R.id.tag_text)).getText().toString());
		}
		return tags;
	}

	@Test
	public void starringMarksTheAppForStarredOnly() {
		final MainActivity activity = SampleApps.startMain();
		// Position 1 is Camera in the start order Calculator, Camera, Clock, AppsSearch.
		option(activity, 1, 1);
		final ListView list = (ListView) activity.findViewById(R.id.apps_list);
		assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(1, null, list)
				.findViewById(R.id.star).getVisibility());
		SampleApps.menu(activity, SampleApps.STAR_ONLY);
		assertEquals(List.of("Camera"), SampleApps.labels(activity));
		assertEquals(android.view.View.VISIBLE, ((MainListFragment) activity.getFragmentManager()
				.findFragmentById(R.id.main_layout)).getView().findViewById(R.id.star_only_indicator)
				.getVisibility());
		// Unstarred, and with starred only off again, all are listed, none marked.
		option(activity, 0, 1);
		SampleApps.menu(activity, SampleApps.STAR_ONLY);
		// Four labels: the three samples plus AppsSearch.
		assertEquals(4, SampleApps.labels(activity).size());
		assertEquals(android.view.View.GONE, list.getAdapter().getView(1, null, list)
				.findViewById(R.id.star).getVisibility());
	}

	@Test
	public void tagsAreAddedFoundAndDeleted() {
		final MainActivity activity = SampleApps.startMain();
		option(activity, 1, 2);
		final Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The intent that the option started is replayed into a real activity instance.
		final TagsManagementDialogActivity dialog = Robolectric
				.buildActivity(TagsManagementDialogActivity.class, intent).setup().get();
		final EditText field = (EditText) dialog.findViewById(R.id.tag_field);
		field.setText("music");
		dialog.addButton.performClick();
		field.setText("work");
		// Enter in the field adds the tag, as the button does.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Blank text adds nothing, as the resulting list shows.
		field.setText("  ");
		dialog.addButton.performClick();
		assertEquals(List.of("music", "work"), tags(dialog));

		((MainListFragment) activity.getFragmentManager().findFragmentById(R.id.main_layout))
				.getView().<EditText>findViewById(R.id.search_text).setText("mus");
		assertEquals(List.of("Camera"), SampleApps.labels(activity));

		// Row 1 is work.
		dialog.tagAdapter.getView(1, null, dialog.tagList).findViewById(R.id.delete_tag)
				.performClick();
		assertEquals(List.of("music"), tags(dialog));
	}

}
