/*
 * Times named sections with SystemClock.elapsedRealtime, which ignores wall-clock changes, keeping
 * each start in one static map shared by all threads. A name is started, then finished once;
 * finishing removes it, so a second finish returns -1. Starting a name again before finishing
 * overwrites its earlier start.
 */
package com.ralravan.appssearch.debug;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long named sections take, for the debug log.
 */
public class PerfTrace {
	
	private static final Map<String, Long>	starts	= new HashMap<String, Long>();
	
	public static synchronized void start(final String name) {
		starts.put(name, SystemClock.elapsedRealtime());
	}
	
	public static void stop(final String name) {
		// Not synchronized itself, but finish holds the lock while it touches the map.
		finish(name, true);
	}
	
	/**
	 * Ends the section and returns its length in ms (-1 when it was never started); logs it when
	 * log is set.
	 */
	public static synchronized long finish(final String name, final boolean log) {
		final Long start = starts.remove(name);
		final long elapsed = (start == null) ? -1 : SystemClock.elapsedRealtime() - start;
		if (log) {
			Log.d("kmsPerf", name + ": " + elapsed + " ms");
		}
		return elapsed;
	}
	
}
