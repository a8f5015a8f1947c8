package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's CardView: a plain FrameLayout.
 */
public class CardView extends FrameLayout {

	public CardView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
