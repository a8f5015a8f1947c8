package com.ralravan.appssearch.ui;

/**
 * Lets the list adapter ask, per app id, whether an item is selected or starred.
 */
public interface SelectionChecker {
	boolean hasSelection();
	boolean isSelected(String appId);
	boolean isStarred(String appId);
}
