/*
 * Android entry point that starts the libGDX game with the accelerometer and wake lock enabled. It
 * hands the game a callback that reports each screen name it receives as an analytics screen view.
 */
package net.selneren.helicopter2;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		config.useWakelock = true;
		Interface screenInterface = new Interface() {
			@Override
			public void open(final String info) {
				// open may be called from the libGDX render thread, so the tracker work is posted
				// to the Android UI thread instead.
				runOnUiThread (new Runnable(){
					@Override
					public void run () {
						Tracker tracker = ((Helicopter2) getApplication()).getTracker ();
						tracker.setScreenName (info);
						tracker.send (new HitBuilders.ScreenViewBuilder ().build ());
					}
				});
			}
		};
		initialize(new Game(screenInterface), config);
	}
}
