/*
 * Computed once, when the class is first loaded, from whether any of three common su paths exists.
 */
package com.ralravan.appssearch.support;

import java.io.File;

/**
 * ROOT_AVAILABLE: whether an su binary is present on the device.
 */
public class RootFlags {
	
	public static final boolean	ROOT_AVAILABLE	= new File("/system/bin/su").exists()
			|| new File("/system/xbin/su").exists() || new File("/sbin/su").exists();
	
}
