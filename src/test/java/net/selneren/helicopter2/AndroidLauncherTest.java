/*
 * Starts AndroidLauncher under Robolectric and checks three things: it runs a Game, it keeps the
 * screen on, and a screen name the Game opens reaches the analytics tracker, where it shows up in
 * the log under the Tracker tag.
 */
package net.selneren.helicopter2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	@Test
	public void startsTheGameAndReportsEachScreenToTheTracker() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The shadow sensor manager starts with no sensors, so one is added before the activity is
		// built.
		shadowOf(sensors).addSensor(Shadow.newInstanceOf(Sensor.class));
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertTrue(launcher.getApplicationListener() instanceof Game);
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// The interface is a private field of Game, so it is read by reflection and called as the
		// Game would call it.
		Field field = Game.class.getDeclaredField("gameInterface");
		field.setAccessible(true);
		((Interface) field.get(launcher.getApplicationListener())).open("Menu");
		shadowOf(Looper.getMainLooper()).idle();

		boolean sent = false;
		// One log line that names both the screenview hit and the Menu screen is enough to pass.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker"))
			sent |= item.msg.contains("hit=screenview") && item.msg.contains("screen=Menu");
		assertTrue(sent);
	}
}
