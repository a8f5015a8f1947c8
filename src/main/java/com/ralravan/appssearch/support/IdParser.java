/*
 * Splits an id string into package and activity using AppsRepository's parsers.
 */
package com.ralravan.appssearch.support;

import android.content.ComponentName;

import com.ralravan.appssearch.model.AppId;

public class IdParser {
	
	/** "0;pkg;cls" gives the package and activity, "1;pkg;" the package alone. */
	public static AppId parseIdString(final String idString) {
		final ComponentName component = AppsRepository.parseComponentName(idString);
		// When the id has no component, as for an application entry, the activity name is null.
		return new AppId(AppsRepository.parsePackageName(idString),
				(component == null) ? null : component.getClassName());
	}
	
}
