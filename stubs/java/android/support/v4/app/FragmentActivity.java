package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: f() gives the fragment manager, which hands
 * the work to the framework's.
 */
public class FragmentActivity extends Activity {

	public FragmentManager f() {
		return new FragmentManager(this.getFragmentManager());
	}

}
