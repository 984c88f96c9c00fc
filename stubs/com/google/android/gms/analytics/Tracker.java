// Stand-in for the analytics service's Tracker: send() sends nothing over the network; it writes
// each hit, with the screen name set last, to the Android log under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> fields = new TreeMap<String, String>(hit);
		fields.put("screen", screenName);
		Log.i("Tracker", trackingId + " " + fields);
	}
}
