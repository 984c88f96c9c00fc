package net.selneren.helicopter2;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application class named by the manifest. It holds the one analytics tracker that
 * AndroidLauncher reports screen views to.
 */
public class Helicopter2 extends Application {

	private static final String TRACKING_ID = "helicopter2";

	private Tracker tracker;

	/**
	 * Made on the first call and reused after that.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return tracker;
	}
}
