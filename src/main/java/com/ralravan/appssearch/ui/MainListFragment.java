/*
 * A tab fragment that routes every list change through UpdateHandler messages: message 0 carries
 * the query, either the typed text or the selection marker, and messages 1 to 3 carry no text.
 * Text edits, the selection button and toggles set listingSelection before they send, so the
 * message matches the current mode. A broadcast receiver and a tag content observer, both held
 * from onCreate to onDestroy, trigger refreshes when data changes elsewhere. The fragment also
 * answers the adapter's selection and star questions through the interfaces it implements.
 */
package com.ralravan.appssearch.ui;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.ralravan.appssearch.AppsCursorAdapter;
import com.ralravan.appssearch.CardClickHandler;
import com.ralravan.appssearch.CardLongClickHandler;
import com.ralravan.appssearch.MainActivity;
import com.ralravan.appssearch.R;
import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.provider.HistoryContract;
import com.ralravan.appssearch.provider.TagContract;
import com.ralravan.appssearch.support.AppLauncher;
import com.ralravan.appssearch.support.StarredItems;

import java.util.HashSet;
import java.util.Set;

/**
 * One tab's search list: the search field with its history, the results, and the selection.
 */
public class MainListFragment extends Fragment implements SelectionChecker, CardClickHandler,
		CardLongClickHandler, TextWatcher, FilterQueryProvider, View.OnClickListener {
	
	/**
	 * Sent as message 0's text in place of the search text while the selection is listed.
	 */
	private static final String	SELECTED_QUERY	= "SEARCH ALL SELECTED ITEMS";
	
	Context						context;
	UpdateHandler				updateHandler;
	AutoCompleteTextView		searchText;
	/** The search results, which UpdateHandler's message 0 fills. */
	AppsCursorAdapter			resultsAdapter;
	View						starOnlyIndicator;
	int							itemType;
	/**
	 * Ids of selected apps; the adapter reads them through isSelected and hasSelection, and toggle
	 * is the only method here that changes them.
	 */
	final Set<String>			selectedIds		= new HashSet<String>();
	
	private Button				selectionButton;
	/** True while the list shows the selection rather than the search. */
	private boolean				listingSelection;
	private AppsChangeReceiver	changeReceiver;
	private ContentChangeObserver	changeObserver;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as the context for the resolver, the receiver and system services
		// for the fragment's whole life.
		this.context = this.getActivity();
		// Arguments must be set before the fragment is created; a missing Bundle fails here, and a
		// missing key reads as 0.
		this.itemType = this.getArguments().getInt("itemType");
		this.updateHandler = new UpdateHandler(this);
		this.changeReceiver = new AppsChangeReceiver(this);
		// Registered here and unregistered in onDestroy, so each registration spans the fragment's
		// life rather than its view's.
		this.context.registerReceiver(this.changeReceiver, new IntentFilter("db_updated"));
		this.changeObserver = new ContentChangeObserver(this, this.updateHandler);
		// The true flag also reports changes to URIs below tagUri.
		this.context.getContentResolver().registerContentObserver(TagContract.tagUri, true,
				this.changeObserver);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.apps_list, container, false);
		this.starOnlyIndicator = view.findViewById(R.id.star_only_indicator);
		this.selectionButton = (Button) view.findViewById(R.id.selection_button);
		this.selectionButton.setOnClickListener(this);
		
		this.searchText = (AutoCompleteTextView) view.findViewById(R.id.search_text);
		final String prefix = this.getArguments().getString("prefix");
		// The prefix is set before the watcher is added, so it does not trigger afterTextChanged;
		// reloadItems at the end loads it instead.
		this.searchText.setText(prefix);
		this.searchText.addTextChangedListener(this);
		final SuggestionAdapter history = new SuggestionAdapter(this.context,
				android.R.layout.simple_dropdown_item_1line, null,
				new String[] {HistoryContract.DATA}, new int[] {android.R.id.text1}, 0);
		// The adapter starts with no cursor, and its suggestion cursors come from runQuery.
		history.setFilterQueryProvider(this);
		this.searchText.setAdapter(history);
		// Suggestions appear from the first typed character.
		this.searchText.setThreshold(1);
		this.searchText.setOnItemSelectedListener(new SuggestionSelectedListener(this));
		
		this.resultsAdapter = new AppsCursorAdapter(this.context, null, true, this);
		this.resultsAdapter.clickListener = this;
		this.resultsAdapter.longClickListener = this;
		final ListView list = (ListView) view.findViewById(R.id.apps_list);
		list.setAdapter(this.resultsAdapter);
		list.setOnScrollListener(((MainActivity) this.getActivity()).scrollListener);
		// With searchText now set, getPrefix reads the field, which holds the argument prefix.
		this.reloadItems();
		return view;
	}
	
	@Override
	public void onDestroy() {
		this.context.unregisterReceiver(this.changeReceiver);
		this.context.getContentResolver().unregisterContentObserver(this.changeObserver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		// The cursor is released with the view, since changeCursor closes the old one;
		// onCreateView builds a new adapter if the view comes back.
		this.resultsAdapter.changeCursor(null);
		super.onDestroyView();
	}
	
	/** The data changed: the list is searched again. */
	void refreshData() {
		this.updateHandler.sendEmptyMessage(2);
	}
	
	public void reloadItems() {
		this.updateHandler.obtainMessage(0, this.listingSelection ? SELECTED_QUERY
				: this.getPrefix()).sendToTarget();
	}
	
	void updateSelectionView() {
		// The button is hidden while nothing is selected, and its text shows the current count.
		this.selectionButton.setVisibility(this.hasSelection() ? View.VISIBLE : View.GONE);
		this.selectionButton.setText(this.getString(R.string.selection_count,
				this.selectedIds.size()));
	}
	
	/** The typed search text. */
	public String getPrefix() {
		// Before onCreateView, the argument prefix is the answer.
		return (this.searchText == null) ? this.getArguments().getString("prefix")
				: this.searchText.getText().toString();
	}
	
	public void showKeyboard() {
		// Both keyboard calls do nothing until the view exists.
		if (this.searchText != null) {
			this.searchText.requestFocus();
			this.inputMethodManager().showSoftInput(this.searchText, 0);
		}
	}
	
	public void hideKeyboard() {
		if (this.searchText != null) {
			this.inputMethodManager().hideSoftInputFromWindow(this.searchText.getWindowToken(), 0);
		}
	}
	
	private InputMethodManager inputMethodManager() {
		return (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		final String text = s.toString();
		// Any edit leaves the selection listing and searches the new text.
		this.listingSelection = false;
		this.updateHandler.obtainMessage(0, text).sendToTarget();
	}
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
		// do nothing
	}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		// do nothing
	}
	
	/** Earlier search texts (history action 0) that start with what is typed. */
	@Override
	public Cursor runQuery(final CharSequence constraint) {
		// A null constraint becomes the pattern %, which matches every stored search text, and a
		// typed ca gives ca%. Results are sorted by the text.
		return this.context.getContentResolver().query(HistoryContract.historySearchTextUri,
				new String[] {HistoryContract.DATA, HistoryContract._ID},
				HistoryContract.ACTION + "=? AND " + HistoryContract.DATA + " LIKE ?",
				new String[] {"0", ((constraint == null) ? "" : constraint) + "%"},
				HistoryContract.DATA);
	}
	
	/** The selection button lists the selected apps. */
	@Override
	public void onClick(final View v) {
		// This stays true until an edit or an emptied selection clears it.
		this.listingSelection = true;
		this.reloadItems();
	}
	
	@Override
	public void onCardClick(final View view, final CardView card, final AppItem info) {
		this.hideKeyboard();
		final String text = this.getPrefix();
		// Only a non-empty search text is stored, as history action 0 with the current time in
		// milliseconds as a string, and it is stored before the app starts.
		if (text.length() > 0) {
			final ContentValues values = new ContentValues();
			values.put(HistoryContract.DATA, text);
			values.put(HistoryContract.TIME, String.valueOf(System.currentTimeMillis()));
			values.put(HistoryContract.ACTION, 0);
			this.context.getContentResolver().insert(HistoryContract.historyUri, values);
		}
		AppLauncher.launch(this.context, info);
	}
	
	@Override
	public boolean onCardLongClick(final View view, final CardView card, final AppItem info) {
		AppActions.showOptions(this.context, info);
		return true;
	}
	
	@Override
	public boolean hasSelection() {
		return !this.selectedIds.isEmpty();
	}
	
	@Override
	public boolean isSelected(final String appId) {
		return this.selectedIds.contains(appId);
	}
	
	@Override
	public boolean isStarred(final String appId) {
		return StarredItems.isStarred(this.context, appId);
	}
	
	@Override
	public boolean toggle(final String appId) {
		// Set.add returns false when the id is already present, and that id is then removed, so
		// the result is true for a new selection and false for a removal. Example: with {a},
		// toggle(a) returns false and empties the set.
		final boolean selected = this.selectedIds.add(appId);
		if (!selected) {
			this.selectedIds.remove(appId);
		}
		// With nothing left selected the list goes back to the search.
		if (this.selectedIds.isEmpty()) {
			this.listingSelection = false;
			this.reloadItems();
		}
		// The count is shown again, and the rows are bound again for the new tap behaviour.
		this.updateHandler.sendEmptyMessage(1);
		this.updateHandler.sendEmptyMessage(3);
		return selected;
	}
	
	/** Selected apps keep their own icon while the list shows just the selection. */
	@Override
	public boolean showsAppIcon() {
		return this.listingSelection;
	}
	
	@Override
	public boolean isSelectable(final String appId) {
		// The id is not looked at: once anything is selected, every card is selectable.
		return this.hasSelection();
	}
	
}
