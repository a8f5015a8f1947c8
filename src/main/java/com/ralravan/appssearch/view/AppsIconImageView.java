/*
 * An ImageView that loads its icon asynchronously from a key string, keeping the most recently
 * started IconLoadTask so that load can be cancelled.
 */
package com.ralravan.appssearch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppsIconImageView extends ImageView {
    private IconLoadTask loadTask;

    /**
     * Package-private so IconLoadTask can reach the PackageManager and resources through it.
     */
    Context context;

    public AppsIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AppsIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AppsIconImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Replaces the stored task without cancelling the earlier one; call cancelLoad first if a
     * previous load must not finish.
     */
    public void loadIcon(String key) {
        loadTask = new IconLoadTask(this, key);
        loadTask.execute();
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }
}
