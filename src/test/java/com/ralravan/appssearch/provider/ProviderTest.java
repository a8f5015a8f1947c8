/*
 * Exercises the app's content provider through the application's ContentResolver and pins down the
 * rules the screens depend on. Starred tags are kept apart from ordinary tags, and bulk inserts
 * count only the rows actually written. Apps are inserted all or none, and search history is
 * grouped without regard to case. Writes go through insert or bulkInsert. Reads go through the
 * column helper, which sorts by the one column it fetches, so the lists compare in a fixed order.
 */
package com.ralravan.appssearch.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The provider's rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Builds ContentValues from alternating key and value arguments, so every value is stored as a
	 * String. An odd count throws ArrayIndexOutOfBoundsException when it reads the value of the
	 * last key.
	 */
	private static ContentValues values(final String... pairs) {
		final ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	/**
	 * Fetches one column ordered by that same column and returns its values as strings in cursor
	 * order. For example, tags "music" and STARRED_ITEM come back in whatever order sorting by tag
	 * gives them.
	 */
	private List<String> column(final Uri uri, final String column, final String selection,
			final String... args) {
		final Cursor cursor = this.resolver.query(uri, new String[] {column}, selection, args, column);
		final List<String> result = new ArrayList<String>();
		while (cursor.moveToNext()) {
			result.add(cursor.getString(0));
		}
		cursor.close();
		return result;
	}

	@Test
	public void starInsertAndDeleteAndWhatEachTagPathReturns() {
		this.resolver.insert(TagContract.tagUri, values("id_string", "0;a;A", "type", "0", "tag", "music"));
		// The TAG value only flags a star: it is stored as STARRED_ITEM.
		this.resolver.insert(TagContract.starTagUri, values("id_string", "0;a;A", "type", "0", "tag", "x"));
		assertEquals(List.of(TagContract.STARRED_ITEM),
				this.column(TagContract.starTagUri, "tag", "id_string=?", "0;a;A"));
		// TAG leaves starred rows out, even with an OR in the caller's selection; BACKUP returns all.
		assertEquals(List.of("music"), this.column(TagContract.tagUri, "tag", "tag=? OR tag=?",
				"music", TagContract.STARRED_ITEM));
		// The expected order follows from ORDER BY tag, so STARRED_ITEM's value must sort before
		// "music".
		assertEquals(List.of(TagContract.STARRED_ITEM, "music"),
				this.column(TagContract.backupTagUri, "tag", null));
		// Without TAG the insert unstars and returns no uri.
		assertNull(this.resolver.insert(TagContract.starTagUri, values("id_string", "0;a;A", "type", "0")));
		// Only the ordinary tag is left for this id_string, so unstarring deleted the star row
		// instead of hiding it.
		assertEquals(List.of("music"), this.column(TagContract.backupTagUri, "tag", null));
	}

	@Test(expected = IllegalArgumentException.class)
	public void starInsertWithoutTypeIsRefused() {
		// A star insert with no type column makes the provider throw IllegalArgumentException, and
		// the resolver passes it on to the test.
		this.resolver.insert(TagContract.starTagUri, values("id_string", "0;a;A", "tag", "x"));
	}

	@Test
	public void bulkInsertCounts() {
		// Passing the same ContentValues twice gives two history rows with equal data, time and
		// action, and only the first is written and counted.
		final ContentValues launch = values("data", "0;a;A", "time", "1", "action", "1");
		// A repeated history row is skipped and not counted.
		assertEquals(1, this.resolver.bulkInsert(HistoryContract.historyUri,
				new ContentValues[] {launch, launch}));
		// Tag rows that differ only in id_string are both written, so the count is 2.
		assertEquals(2, this.resolver.bulkInsert(TagContract.tagUri, new ContentValues[] {
				values("id_string", "0;a;A", "type", "0", "tag", "work"),
				values("id_string", "0;b;B", "type", "0", "tag", "work")}));
		// Apps are all or none: one row that can't be written rolls the batch back.
		final ContentValues app = values("id_string", "0;a;A", "label", "A", "package_name", "a");
		// The second row names a column the apps table lacks, so its insert raises SQLException.
		// The catch lets the test check that the first row, written earlier in the same batch, did
		// not survive.
		try {
			this.resolver.bulkInsert(AppsContract.appsUri, new ContentValues[] {app,
					values("no_such_column", "x")});
		} catch (final SQLException e) {
			// expected
		}
		assertEquals(List.of(), this.column(AppsContract.appsUri, "label", null));
	}

	@Test
	public void searchTextsAreGroupedWhateverTheirCase() {
		this.resolver.bulkInsert(HistoryContract.historyUri, new ContentValues[] {
				values("data", "Cam", "time", "1", "action", "0"),
				values("data", "cam", "time", "2", "action", "0"),
				values("data", "clo", "time", "3", "action", "0")});
		// "Cam" and "cam" differ only in case and form one group, while "clo" forms its own, so 3
		// rows give 2.
		assertEquals(2, this.column(HistoryContract.historySearchTextUri, "data", null).size());
	}

}
