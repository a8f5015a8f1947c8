/*
 * Exposes the database from DatabaseHelper as a content provider, mapping each URI path to a match
 * code and each code to a table and query shape. Starred items live in the tag table as rows whose
 * tag is STARRED_ITEM: the STAR path reads and toggles only those rows, the TAG path reads every
 * other row and the BACKUP path reads all rows. Single inserts notify observers of the URI. Bulk
 * inserts run in one transaction per call, and history bulk inserts also clear the usage score
 * cache.
 */
package com.ralravan.appssearch.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.ralravan.appssearch.support.UsageScore;

/**
 * Serves the apps, tag and history tables under the authority com.ralravan.appssearch.provider. Each
 * match code must be distinct.
 */
public class MyContentProvider extends ContentProvider {
	private static final int APPS = 1;
	private static final int TAG = 2;
	private static final int STAR = 6;
	private static final int BACKUP = 7;
	private static final int HISTORY = 3;
	private static final int APPS_GROUP_BY_ID_STRING = 4;
	private static final int HISTORY_SEARCH_TEXT = 5;

	/**
	 * Unknown paths give NO_MATCH, which sends every method to its default branch and an
	 * IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.ralravan.appssearch.provider", AppsContract.TABLE_NAME, APPS);
		uriMatcher.addURI("com.ralravan.appssearch.provider", TagContract.TABLE_NAME, TAG);
		// BACKUP and STAR are sub-paths of the tag table, e.g. the path tag/STAR maps to STAR.
		uriMatcher.addURI("com.ralravan.appssearch.provider", TagContract.TABLE_NAME + "/BACKUP", BACKUP);
		uriMatcher.addURI("com.ralravan.appssearch.provider", TagContract.TABLE_NAME + "/STAR", STAR);
		uriMatcher.addURI("com.ralravan.appssearch.provider", HistoryContract.TABLE_NAME, HISTORY);
		// Although this path carries the apps table name, query answers it from the history table.
		uriMatcher.addURI("com.ralravan.appssearch.provider", AppsContract.TABLE_NAME + "_group_by_id_string", APPS_GROUP_BY_ID_STRING);
		uriMatcher.addURI("com.ralravan.appssearch.provider", HistoryContract.TABLE_NAME + "_search_text", HISTORY_SEARCH_TEXT);
	}
	
	/**
	 * Created in onCreate; each operation asks it for a database handle on every call.
	 */
	private DatabaseHelper dbHelper;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int	i = 0;
		// The caller's selection is passed through unchanged, so a null selection removes every
		// row of the table; the STAR and BACKUP paths are not accepted here.
		switch (uriMatcher.match(uri)) {
		case APPS:
			i = dbHelper.getWritableDatabase().delete(AppsContract.TABLE_NAME, selection, selectionArgs);
			break;
		case TAG:
			i = dbHelper.getWritableDatabase().delete(TagContract.TABLE_NAME, selection, selectionArgs);
			break;
		case HISTORY:
			i = dbHelper.getWritableDatabase().delete(HistoryContract.TABLE_NAME, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return i;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is declared for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowID = 0;
		Uri _uri = null;

		switch (uriMatcher.match(uri)) {
		case APPS:
			// insertOrThrow raises SQLException itself when the insert fails, for example on a
			// duplicate id_string.
			rowID = dbHelper.getWritableDatabase().insertOrThrow(AppsContract.TABLE_NAME, null, values);

			if (rowID > 0) {
				_uri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		case TAG:
			// A row repeating an existing id_string and tag pair replaces the old row, which gets
			// a new row id.
			rowID = dbHelper.getReadableDatabase().insertWithOnConflict(TagContract.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			if (rowID > 0) {
				_uri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		case STAR:
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// STAR needs id_string and type; the presence of any tag key means star, and its
			// absence means unstar.
			if (!values.containsKey(TagContract.ID_STRING) ||
					!values.containsKey(TagContract.TYPE)) {
				throw new IllegalArgumentException("Missing IdString or Type");
			}
			if (values.containsKey(TagContract.TAG)) {
				// Whatever tag value the caller sent is overwritten with STARRED_ITEM, so the key
				// acts only as a flag.
				values.put(TagContract.TAG, TagContract.STARRED_ITEM);
				rowID = db.insertWithOnConflict(TagContract.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				if (rowID > 0) {
					_uri = ContentUris.withAppendedId(uri, rowID);
					getContext().getContentResolver().notifyChange(uri, null);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
			} else {
				// Unstarring deletes the starred row for that id_string and notifies observers
				// even when no row matched.
				db.delete(TagContract.TABLE_NAME, 
						TagContract.ID_STRING + "=? AND " + TagContract.TAG + "=?", 
						new String[] {values.getAsString(TagContract.ID_STRING), TagContract.STARRED_ITEM});
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		case HISTORY:
			rowID = dbHelper.getWritableDatabase().insertOrThrow(HistoryContract.TABLE_NAME, null, values);

			if (rowID > 0) {
				_uri = ContentUris.withAppendedId(uri, rowID);
				getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return _uri;
	}

	@Override
	public boolean onCreate() {
		// Building the helper opens the database at once, so on a new install the schema is
		// created here.
		dbHelper = new DatabaseHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor c = null;

		switch (uriMatcher.match(uri)) {
		case APPS:
			c = dbHelper.getReadableDatabase().query(AppsContract.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case TAG:
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String andSelection;
			
			// The caller's selection is wrapped in parentheses after the starred filter, so an OR
			// inside it cannot escape the filter, e.g. "type=1 OR type=2" becomes the filter AND
			// (type=1 OR type=2).
			if (TextUtils.isEmpty(selection)) {
				andSelection = "";
			} else {
				andSelection = " AND (" + selection + ")";
			}
			// STARRED_ITEM is written into the SQL text in quotes, not bound, so selectionArgs
			// fill only the placeholders in the caller's selection.
			c = db.query(TagContract.TABLE_NAME, projection, 
					TagContract.TAG + "!='" + TagContract.STARRED_ITEM + "'" + andSelection, 
					selectionArgs, null, null, sortOrder);
			break;
		case BACKUP:
			// BACKUP has no starred filter and returns starred and plain tag rows alike.
			c = dbHelper.getReadableDatabase().query(TagContract.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case STAR:
			db = dbHelper.getReadableDatabase();
			
			if (TextUtils.isEmpty(selection)) {
				andSelection = "";
			} else {
				andSelection = " AND (" + selection + ")";
			}
			// Same wrapping as TAG, but only starred rows are kept.
			c = db.query(TagContract.TABLE_NAME, projection, 
					TagContract.TAG + "='" + TagContract.STARRED_ITEM + "'" + andSelection, 
					selectionArgs, null, null, sortOrder);
			break;
		case HISTORY:
			c = dbHelper.getReadableDatabase().query(HistoryContract.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case HISTORY_SEARCH_TEXT:
			// Grouping by LOWER(data) folds history rows that differ only in letter case, such as
			// "Maps" and "maps", into one group.
			c = dbHelper.getReadableDatabase().query(HistoryContract.TABLE_NAME, projection, selection, selectionArgs, "LOWER(" + HistoryContract.DATA + ")", null, sortOrder);
			break;
		case APPS_GROUP_BY_ID_STRING:
			// Groups history rows by exact data value; the caller's projection decides what each
			// group returns.
			c = dbHelper.getReadableDatabase().query(HistoryContract.TABLE_NAME, projection, selection, selectionArgs, HistoryContract.DATA, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int i = 0;
		// Values and selection pass through unchanged; only the three table paths are accepted.
		switch (uriMatcher.match(uri)) {
		case APPS:
			i = dbHelper.getReadableDatabase().update(AppsContract.TABLE_NAME, values, selection, selectionArgs);
			break;
		case TAG:
			i = dbHelper.getReadableDatabase().update(TagContract.TABLE_NAME, values, selection, selectionArgs);
			break;
		case HISTORY:
			i = dbHelper.getReadableDatabase().update(HistoryContract.TABLE_NAME, values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return i;
	}
	
	@Override 
	public int bulkInsert(Uri uri, ContentValues[] values) {
	    int numInserted = 0;

	    // Each path inserts the whole array in one transaction, committed only if the loop
	    // finishes; endTransaction in finally rolls the batch back when an exception escapes.
	    switch (uriMatcher.match(uri)) {
	    case APPS:	    	
	    	SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		    sqlDB.beginTransaction();
		    try {
		        for (ContentValues cv : values) {
			        // An apps row with an existing id_string replaces the old row; a failed row
			        // throws and rolls back the whole batch, and on success the count is the array
			        // length.
			        long newID = sqlDB.insertWithOnConflict(AppsContract.TABLE_NAME, null, cv,
			        		SQLiteDatabase.CONFLICT_REPLACE);
			        if (newID <= 0) {
			            throw new SQLException("Failed to insert row into " + uri);
			        }
		        }
		        sqlDB.setTransactionSuccessful();
	            getContext().getContentResolver().notifyChange(uri, null);
		        numInserted = values.length;
		    } finally {
		        sqlDB.endTransaction();
		    }
	        break;
	    case TAG:
	    	sqlDB = dbHelper.getWritableDatabase();
		    sqlDB.beginTransaction();
		    try {
		        for (ContentValues cv : values) {
			        long newID = sqlDB.insertWithOnConflict(TagContract.TABLE_NAME, null, cv,
			        		SQLiteDatabase.CONFLICT_REPLACE);
			        // A failed tag row returns -1 and is not counted, but it neither throws nor
			        // stops the batch; observers are notified only if at least one row went in.
			        if (newID >= 0)
			            numInserted++;
		        }
		        sqlDB.setTransactionSuccessful();
		        if (numInserted > 0) {
		            getContext().getContentResolver().notifyChange(uri, null);
		        }
		    } finally {
		        sqlDB.endTransaction();
		    }
	        break;
	    case HISTORY:
	    	sqlDB = dbHelper.getWritableDatabase();
		    sqlDB.beginTransaction();
		    try {
		        for (ContentValues cv : values) {
		        	// Existing entries are kept, duplicates are skipped
			        long newID = sqlDB.insertWithOnConflict(HistoryContract.TABLE_NAME, null, cv,
			        		SQLiteDatabase.CONFLICT_IGNORE);
			        // With CONFLICT_IGNORE a skipped duplicate returns -1 and is not counted, so 5
			        // rows of which 2 already exist return 3.
			        if (newID >= 0) {
			            numInserted++;
			        }
		        }
		        sqlDB.setTransactionSuccessful();
		        if (numInserted > 0) {
		        	// clear the score cache
		        	UsageScore.clearScoreCache();
		            getContext().getContentResolver().notifyChange(uri, null);
		        }
		    } finally {
		        sqlDB.endTransaction();
		    }
	        break;
	    default:
	        throw new IllegalArgumentException("Unknown URI " + uri);
	    }

	    // Unknown URIs throw before reaching this point; an empty array returns 0 on every path.
	    return numInserted;
	}
}
