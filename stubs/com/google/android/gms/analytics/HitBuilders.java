// Stand-in for the analytics service's hit builders: only the screen view that AndroidLauncher
// sends, built as a plain map of fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("hit", "screenview");
			return hit;
		}
	}
}
