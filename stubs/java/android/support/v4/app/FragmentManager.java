package android.support.v4.app;

/**
 * Stand-in for the support library's fragment manager: a() begins a framework transaction.
 */
public class FragmentManager {

	private final android.app.FragmentManager manager;

	FragmentManager(final android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction a() {
		return new FragmentTransaction(this.manager.beginTransaction());
	}

}
