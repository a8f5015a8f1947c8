/*
 * Hosts the main screen: an action-bar spinner that stands in for tabs, one MainListFragment per
 * tab tagged with its title, and a drawer listing recently launched apps of the current tab. One
 * content observer watches the history and tag URIs and a receiver watches package broadcasts;
 * both are registered in onCreate and removed in onDestroy. currentTabIndex is shared by the
 * drawer query, the fragment lookup and the menu actions. Sort order and the starred-only filter
 * live in Prefs; changing either rebuilds the menu and reloads the current tab's list.
 */
package com.ralravan.appssearch;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.model.DrawerItem;
import com.ralravan.appssearch.preference.SettingsActivity;
import com.ralravan.appssearch.provider.HistoryContract;
import com.ralravan.appssearch.provider.TagContract;
import com.ralravan.appssearch.receiver.PackageReceiver;
import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.support.PersistNotification;
import com.ralravan.appssearch.support.Prefs;
import com.ralravan.appssearch.ui.MainListFragment;
import com.ralravan.appssearch.view.DrawerIcon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The main screen: one tab per item type (0 launcher activities, 1 installed applications), the
 * drawer of recently launched apps, and the options menu.
 */
public class MainActivity extends Activity {
	
	/**
	 * The index into this array is the tab's item type and also the fragment tag used to find that
	 * tab's list.
	 */
	private static final String[]	TAB_TITLES		= {"Apps", "Installed"};
	
	static final int				MENU_STAR_ONLY	= 1;
	private static final int		MENU_SETTINGS	= 2;
	/** The sort items' ids are this plus their SORT_BY value. */
	static final int				MENU_SORT_BASE	= 10;
	/**
	 * The three sort items share this group so they can be made mutually exclusive.
	 */
	private static final int		GROUP_SORT		= 1;
	
	Context							context;
	MainHandler						handler;
	float							drawerOffset;
	boolean							drawerOpened;
	DrawerIcon						drawerIcon;
	/**
	 * 0 or 1, matching TAB_TITLES and the first field of an id string.
	 */
	int								currentTabIndex;
	DrawerLayout					drawerLayout;
	ListView						drawerList;
	
	/** The tabs' lists hide the keyboard through this when scrolled. */
	public final AbsListView.OnScrollListener	scrollListener	= new MainScrollListener(this);
	
	private MainContentObserver		contentObserver;
	private final PackageReceiver	packageReceiver	= new PackageReceiver();
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		IconCache.getInstance().setContext(this);
		this.setContentView(R.layout.main);
		this.handler = new MainHandler(this);
		this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
		this.drawerList = (ListView) this.findViewById(R.id.drawer_list);
		this.drawerList.setOnItemClickListener(new MainItemClickListener(this));
		this.drawerLayout.setDrawerListener(new MainDrawerListener(this));
		
		this.drawerIcon = new DrawerIcon(this);
		final ActionBar bar = this.getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeAsUpIndicator(this.drawerIcon);
		final Spinner tabs = new Spinner(bar.getThemedContext());
		tabs.setAdapter(new ArrayAdapter<String>(bar.getThemedContext(),
				android.R.layout.simple_spinner_dropdown_item, TAB_TITLES));
		tabs.setOnItemSelectedListener(new MainItemSelectedListener(this));
		bar.setCustomView(tabs);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowTitleEnabled(false);
		
		this.contentObserver = new MainContentObserver(this, this.handler);
		// The true flag also reports changes to URIs below these roots; the single observer serves
		// both tables.
		this.getContentResolver().registerContentObserver(HistoryContract.historyUri, true,
				this.contentObserver);
		this.getContentResolver().registerContentObserver(TagContract.tagUri, true,
				this.contentObserver);
		final IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry package: URIs, so without this scheme the filter would match
		// none of them.
		packageFilter.addDataScheme("package");
		this.registerReceiver(this.packageReceiver, packageFilter);
		// After recreation the fragment manager restores the existing fragment, so adding one
		// again would give two lists.
		if (savedInstanceState == null) {
			this.getFragmentManager().beginTransaction()
					.replace(R.id.main_layout, this.fragmentFor(0, ""), tabTitle(0)).commit();
		}
		this.updateDrawerList();
		// The AppActions has no app; only its onAppsImported is meaningful in that form.
		new ImportAppsTask(this, new AppActions(this)).execute();
		// The persist notification setting defaults to on when never saved.
		if (Prefs.getPrefs(this).getBoolean("pref_key_persist_noti", true)) {
			PersistNotification.showPersistNotification(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		this.getContentResolver().unregisterContentObserver(this.contentObserver);
		this.unregisterReceiver(this.packageReceiver);
		super.onDestroy();
	}
	
	static String tabTitle(final int index) {
		return TAB_TITLES[index];
	}
	
	/** A new list for the tab, starting with the given search text. */
	MainListFragment fragmentFor(final int index, final String prefix) {
		final MainListFragment fragment = new MainListFragment();
		final Bundle args = new Bundle();
		args.putInt("itemType", index);
		args.putString("prefix", prefix);
		fragment.setArguments(args);
		return fragment;
	}
	
	MainListFragment getFragment(final int index) {
		// Without this a fragment committed a moment ago would not yet be found by its tag;
		// findFragmentByTag returns null when no fragment has the tag.
		this.getFragmentManager().executePendingTransactions();
		return (MainListFragment) this.getFragmentManager().findFragmentByTag(tabTitle(index));
	}
	
	/** A title row, then the current tab's launched apps, the latest first, each once. */
	void updateDrawerList() {
		final List<DrawerItem> items = new ArrayList<DrawerItem>();
		// Type 2 is the title row, carrying only the tab name.
		items.add(new DrawerItem(2, null, tabTitle(this.currentTabIndex)));
		final Set<String> seen = new HashSet<String>();
		// Launch rows have action 1 and data holding the id string; for tab 0 the pattern is
		// "0;%", so only launcher-activity entries match. Rows with the same time fall back to the
		// higher _ID first.
		final Cursor cursor = this.getContentResolver().query(HistoryContract.historyUri,
				new String[] {HistoryContract.DATA},
				HistoryContract.ACTION + "=? AND " + HistoryContract.DATA + " LIKE ?",
				new String[] {"1", this.currentTabIndex + ";%"},
				HistoryContract.TIME + " DESC, " + HistoryContract._ID + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					final String idString = cursor.getString(0);
					// Set.add returns false for an id already listed, which gives null and drops
					// the repeat; an id with no app found is dropped too.
					final AppItem app = seen.add(idString) ? AppsRepository.getAppsItemById(this,
							idString) : null;
					if (app != null) {
						items.add(new DrawerItem(1, app, null));
					}
				}
			} finally {
				cursor.close();
			}
		}
		this.drawerList.setAdapter(new AppListAdapter(this, items));
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// SORT_BY 0, 1 and 2 select usage, label and id; the stored value must be one of these so
		// findItem below finds an item.
		final int sortBy = Prefs.getPrefs(this).getInt("SORT_BY", 0);
		menu.add(0, MENU_STAR_ONLY, 0, R.string.menu_star_only).setCheckable(true)
				.setChecked(Prefs.getPrefs(this).getBoolean("SHOW_STAR_ONLY", false));
		final SubMenu sort = menu.addSubMenu(0, 0, 0, R.string.menu_sort);
		sort.add(GROUP_SORT, MENU_SORT_BASE, 0, R.string.sort_usage);
		sort.add(GROUP_SORT, MENU_SORT_BASE + 1, 0, R.string.sort_label);
		sort.add(GROUP_SORT, MENU_SORT_BASE + 2, 0, R.string.sort_id);
		// Exclusive checking makes the sort items behave as radio buttons.
		sort.setGroupCheckable(GROUP_SORT, true, true);
		// For example, SORT_BY 1 checks item 11, the label sort.
		sort.findItem(MENU_SORT_BASE + sortBy).setChecked(true);
		menu.add(0, MENU_SETTINGS, 0, R.string.menu_settings);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// The menu is hidden while the drawer is open.
		menu.setGroupVisible(0, !this.drawerLayout.isDrawerOpen(this.drawerList));
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		// The home button doubles as the drawer toggle.
		if (id == android.R.id.home) {
			if (this.drawerLayout.isDrawerOpen(this.drawerList)) {
				this.drawerLayout.closeDrawer(this.drawerList);
			} else {
				this.drawerLayout.openDrawer(this.drawerList);
			}
		} else if (id == MENU_SETTINGS) {
			this.startActivity(new Intent(this, SettingsActivity.class));
		} else if ((id == MENU_STAR_ONLY) || (item.getGroupId() == GROUP_SORT)) {
			if (id == MENU_STAR_ONLY) {
				// isChecked reflects the saved state set when the menu was built, so storing its
				// negation flips the setting.
				Prefs.getPrefsEditor(this).putBoolean("SHOW_STAR_ONLY", !item.isChecked()).commit();
			} else {
				// Item 12, for example, stores SORT_BY 2, the id sort.
				Prefs.getPrefsEditor(this).putInt("SORT_BY", id - MENU_SORT_BASE).commit();
			}
			// Rebuilding the menu makes the check marks follow the new preferences.
			this.invalidateOptionsMenu();
			// Only the current tab is reloaded; getFragment returns null if no fragment holds that
			// tab's tag.
			this.getFragment(this.currentTabIndex).reloadItems();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
}
