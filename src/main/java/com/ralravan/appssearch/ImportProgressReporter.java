/*
 * Turns the app builder's progress counts into percent strings on the import task. It stores the
 * total the builder reports and publishes a percentage for each progress step.
 */
package com.ralravan.appssearch;

import android.util.Log;

import com.ralravan.appssearch.support.ProgressListener;

class ImportProgressReporter implements ProgressListener {
	
	final ImportAppsTask	task;
	
	ImportProgressReporter(final ImportAppsTask task) {
		this.task = task;
	}
	
	@Override
	public void onTotal(final int total) {
		// Sets the task's total, which is the divisor for the percentages below.
		this.task.total = total;
		Log.d("kms", "mtotal is set to " + this.task.total);
	}
	
	@Override
	public void onProgress(final int progress) {
		// With progress 45 and total 180, this gives 4500 / 180 = 25, shown as "25%". Integer
		// division drops fractions, so 46 also gives 25.
		final int percent = (progress * 100) / this.task.total;
		final String progressPrcnt = String.valueOf(percent) + "%";
		this.task.reportProgress(progressPrcnt);
	}
}
