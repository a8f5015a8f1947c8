/*
 * Three kinds of tracker: per-app, global and e-commerce.
 */
package com.ralravan.appssearch;

public enum TrackerType {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER
}
