package com.ralravan.appssearch.ui;

/**
 * Lets the list adapter ask, per app id, whether an item is selected or starred.
 */
public interface SelectionChecker {
	boolean hasSelection();
	boolean isSelected(String appId);
	boolean isStarred(String appId);
	/** Selects or unselects the app; true when it is now selected. */
	boolean toggle(String appId);
	/** Whether a selected app shows its own icon rather than the check box. */
	boolean showsAppIcon();
	/** Whether a tap on the app's row toggles it rather than opening its options. */
	boolean isSelectable(String appId);
}
