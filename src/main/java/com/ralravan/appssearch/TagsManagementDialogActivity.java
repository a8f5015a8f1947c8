/*
 * Lets the user manage the tags of one app, named by the id_string and type extras. onCreate reads
 * the extras and wires the field, button and list, then runs the load runnable, which is given
 * this activity. Adding inserts a tag row through the content resolver and requeries the adapter's
 * cursor so the list shows it at once. The adapter is read in onClick and onDestroy, so it must be
 * set before either runs.
 */
package com.ralravan.appssearch;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ralravan.appssearch.provider.TagContract;

/**
 * Lists, adds and deletes the tags of one app (extras id_string and type).
 */
public class TagsManagementDialogActivity extends Activity implements View.OnClickListener {
	
	ContentResolver		resolver;
	String				idString;
	Button				addButton;
	TagsCursorAdapter	tagAdapter;
	Context				context;
	ListView			tagList;
	
	private EditText	tagField;
	private int			itemType;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tags_dialog);
		this.context = this;
		this.resolver = this.getContentResolver();
		this.idString = this.getIntent().getStringExtra("id_string");
		// A missing type extra falls back to 0, a launcher activity.
		this.itemType = this.getIntent().getIntExtra("type", 0);
		this.tagField = (EditText) this.findViewById(R.id.tag_field);
		this.addButton = (Button) this.findViewById(R.id.add_button);
		this.tagList = (ListView) this.findViewById(R.id.tag_list);
		this.addButton.setOnClickListener(this);
		this.tagField.setOnKeyListener(new TagsDialogKeyListener(this));
		// Called on the main thread, runOnUiThread runs the runnable at once rather than later.
		this.runOnUiThread(new TagsDialogLoadRunnable(this));
	}
	
	/** Adds the typed tag; an empty field adds nothing. */
	@Override
	public void onClick(final View v) {
		// Trimming means "  work " is stored as "work" and a field of spaces adds nothing.
		final String tag = this.tagField.getText().toString().trim();
		if (tag.length() > 0) {
			final ContentValues values = new ContentValues();
			values.put(TagContract.ID_STRING, this.idString);
			values.put(TagContract.TYPE, this.itemType);
			values.put(TagContract.TAG, tag);
			this.resolver.insert(TagContract.tagUri, values);
			// Refreshes the cursor the list already holds instead of building a new adapter.
			this.tagAdapter.getCursor().requery();
			this.tagField.setText("");
		}
	}
	
	@Override
	protected void onDestroy() {
		// changeCursor closes the old cursor, so the tag cursor is released with the activity.
		this.tagAdapter.changeCursor(null);
		super.onDestroy();
	}
	
}
