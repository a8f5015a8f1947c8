package android.support.v4.widget;

import android.view.View;

/**
 * Stand-in for the support library's drawer listener (shortened name "s"): a(View, float) while
 * the drawer slides, a(View) once it is opened, b(View) once it is closed. The base does nothing.
 */
public class s {

	public void a(final View drawerView, final float slideOffset) {
		// do nothing
	}

	public void a(final View drawerView) {
		// do nothing
	}

	public void b(final View drawerView) {
		// do nothing
	}

}
