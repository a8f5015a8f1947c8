package com.a.a;

/**
 * Stand-in for the dialog library's button callback (shortened name "com.a.a.f"). a runs when the
 * positive button of a dialog built by {@link e} is pressed; the base does nothing.
 */
public class f {

	public void a(final b_2 dialog) {
		// do nothing
	}

}
