/*
 * Checks that the splash MainActivity shows its welcome view through the main looper, opens the
 * menu activity and finishes. It also checks that it schedules a daily alarm for AlarmReceiver
 * only on an admin's first start. Splash threads run for real, so the tests sleep and idle the
 * main looper, and splashesEnd collects the activities that those threads open.
 */
package xerces.infotech.mobikeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// Waits out the splash threads of count started MainActivities: the activities they open
	static List<Intent> splashesEnd(int count) throws InterruptedException {
		List<Intent> started = new ArrayList<Intent>();
		// Polls up to 100 times at 100 ms, about ten seconds, idling the main looper so that a
		// posted start runs; it returns fewer than count intents if time runs out.
		for (int i = 0; i < 100 && started.size() < count; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				started.add(next);
			}
		}
		return started;
	}

	@Test
	public void splashShowsWelcomeThenOpensTheMenu() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		View welcome = splash.findViewById(R.id.Welcome);
		assertEquals(View.INVISIBLE, welcome.getVisibility());
		Thread.sleep(3500);
		assertEquals(View.INVISIBLE, welcome.getVisibility()); // not touched off the main thread
		// Only idling runs the change posted from the splash thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, welcome.getVisibility());

		Intent menu = splashesEnd(1).get(0);
		assertEquals(View.VISIBLE, welcome.getVisibility());
		assertEquals(MainDrawerActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void onlyAnAdminsFirstStartSetsTheDailyReminder() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// User_Type in the MyPref preferences decides the outcome, and a User start schedules
		// nothing.
		app.getSharedPreferences("MyPref", 0).edit().putString("User_Type", "User").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(0, alarms.getScheduledAlarms().size());

		app.getSharedPreferences("MyPref", 0).edit().putString("User_Type", "Admin").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// A second admin start leaves the count at one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Waits out all three splash threads so that none opens an activity after the test.
		splashesEnd(3);
	}
}
