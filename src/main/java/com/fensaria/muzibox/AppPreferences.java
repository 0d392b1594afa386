/*
 * Shows a settings screen built from the px2 preference XML resource, using the older
 * activity-level preference API.
 */
package com.fensaria.muzibox;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AppPreferences extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.px2);
	}
}
