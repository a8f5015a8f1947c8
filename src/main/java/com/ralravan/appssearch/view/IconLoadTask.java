/*
 * Loads one app or activity icon into an AppsIconImageView, preferring the shared IconCache.
 * onPreExecute runs on the UI thread and shows a cached drawable at once, clearing needsLoad, or
 * blanks the view and sets needsLoad. The background step then asks the PackageManager for the
 * icon and caches it. onPostExecute puts the icon on the view. After cancellation the view is
 * blanked again instead. needsLoad is the state carried across these thread hops.
 */
package com.ralravan.appssearch.view;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ralravan.appssearch.IconCache;
import com.ralravan.appssearch.model.AppId;
import com.ralravan.appssearch.support.IdParser;

class IconLoadTask extends AsyncTask<Void, Void, Void> {
    final AppsIconImageView view;
    private Drawable icon;
    private boolean needsLoad;
    private String packageName;
    private String activityName;

    private String key;

    /**
     * The id is parsed into a package name and an optional activity name.
     */
    public IconLoadTask(AppsIconImageView view, String id) {
        this.view = view;
        AppId appId = IdParser.parseIdString(id);

        this.key = id;
        this.packageName = appId.packageName;
        this.activityName = appId.activityName;
    }

    protected Void loadIconInBackground(Void... unused) {
        if (needsLoad) {
            icon = IconCache.getInstance().getDrawable(key);

            try {
                // A null activity name selects the application-level icon; otherwise the icon of
                // that one activity component is fetched.
                if (activityName == null) {
                    icon = view.context.getPackageManager().getApplicationIcon(packageName);
                } else {
                    icon = view.context.getPackageManager().getActivityIcon(new ComponentName(packageName, activityName));
                }

                // Only successful lookups are cached, so an unknown package gets the stock delete
                // icon each time without adding a cache entry.
                IconCache.getInstance().putDrawable(key, icon);
            }
            catch (PackageManager.NameNotFoundException e) {
                icon = view.context.getResources().getDrawable(android.R.drawable.ic_delete);
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        applyIcon(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadIconInBackground(params);
    }

    protected void applyIcon(Void unused) {
        if (needsLoad) {
            view.setImageDrawable(icon);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute once cancel() was requested, so a cancelled
     * load never applies its icon.
     */
    @Override
    protected void onCancelled(Void result) {
        resetImage(result);
    }

    @Override
    protected void onPreExecute() {
        IconCache cache = IconCache.getInstance();

        if (!cache.hasDrawable(key)) {
            view.setImageResource(android.R.color.transparent);
            needsLoad = true;
        } else {
            view.setImageDrawable(cache.getDrawable(key));
            needsLoad = false;
        }
    }

    /**
     * Called on original thread after background thread ends
     */
    protected void resetImage(Void unused) {
        super.onCancelled(unused);
        // A cached icon set in onPreExecute is left in place; only a view blanked for loading is
        // cleared again.
        if (needsLoad) {
            view.setImageResource(android.R.color.transparent);
        }
    }
}
