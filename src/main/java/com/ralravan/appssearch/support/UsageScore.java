/*
 * Caches a map from app id string to launch count, filled by one grouped history query on the
 * first getScore after start or after clearScoreCache. Both methods lock the class, so a clear
 * cannot interleave with a fill.
 */
package com.ralravan.appssearch.support;

import android.content.Context;
import android.database.Cursor;

import com.ralravan.appssearch.provider.HistoryContract;

import java.util.HashMap;
import java.util.Map;

/**
 * An app's score is how many launches (history action 1) it has. The scores are read once and
 * kept until the history changes.
 */
public class UsageScore {
	
	private static Map<String, Integer>	scores;
	
	public static synchronized void clearScoreCache() {
		scores = null;
	}
	
	public static synchronized int getScore(final Context context, final String idString) {
		if (scores == null) {
			scores = new HashMap<String, Integer>();
			final Cursor cursor = context.getContentResolver().query(
					HistoryContract.appsGroupByIdStringUri,
					new String[] {HistoryContract.DATA, "COUNT(*)"}, HistoryContract.ACTION + "=?",
					new String[] {"1"}, null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						// Column 0 is the grouped id string and column 1 its row count.
						scores.put(cursor.getString(0), cursor.getInt(1));
					}
				} finally {
					cursor.close();
				}
			}
		}
		final Integer score = scores.get(idString);
		// Apps never launched have no row, so they score 0.
		return (score == null) ? 0 : score;
	}
	
}
