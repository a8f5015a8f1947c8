package android.support.v4.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's fragment transaction: b(int, Fragment, String) replaces,
 * a() commits.
 */
public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(final android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction b(final int containerId, final Fragment fragment, final String tag) {
		this.transaction.replace(containerId, fragment, tag);
		return this;
	}

	public int a() {
		return this.transaction.commit();
	}

}
