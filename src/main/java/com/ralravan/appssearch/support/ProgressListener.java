/*
 * Receives a work total once, then a zero-based index per finished step.
 */
package com.ralravan.appssearch.support;

public interface ProgressListener {
	void onTotal(int total);
	void onProgress(int progress);
}
