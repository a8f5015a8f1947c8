package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose second child is the drawer,
 * shown over the content when opened and hidden when closed. Plain open and close, no gestures.
 */
public class DrawerLayout extends FrameLayout {

	private s listener;

	public DrawerLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.getChildAt(1).setVisibility(View.GONE);
	}

	public void setDrawerListener(final s listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(final View drawer) {
		return drawer.getVisibility() == View.VISIBLE;
	}

	public void openDrawer(final View drawer) {
		drawer.setVisibility(View.VISIBLE);
		if (this.listener != null) {
			this.listener.a(drawer, 1.0F);
			this.listener.a(drawer);
		}
	}

	/** Closes the drawer. */
	public void i(final View drawer) {
		drawer.setVisibility(View.GONE);
		if (this.listener != null) {
			this.listener.a(drawer, 0.0F);
			this.listener.b(drawer);
		}
	}

}
