/*
 * Runs the splash screen, full-screen and in portrait. It animates an image, reveals the welcome
 * text after three seconds, and after five seconds opens MainDrawerActivity and finishes. When the
 * stored user type is Admin and the counter Exe_Cnt in MyPref1 is 0, it sets the counter to 1 and
 * schedules a daily repeating broadcast to AlarmReceiver. Because of that counter, the alarm is
 * scheduled on that first admin launch only.
 */
package xerces.infotech.mobikeservice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity {

	int val;
	Animation MoveAnim, moveAnimImage;
	float width;
	String UserType;
	private PendingIntent pendingIntent;

	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MyPref", MODE_PRIVATE);
		// With no stored User_Type this becomes "User is ", which does not match the Admin check
		// below.
		UserType = "User is "
				+ pref.getString("User_Type", ""); // Geting the user Privilage
		
		SharedPreferences pref1 = getApplicationContext().getSharedPreferences("MyPref1", MODE_PRIVATE);
		SharedPreferences.Editor editor1 = pref1.edit();
		
		// When the key is missing or 0, a 0 is written explicitly; a stored 1 is left unchanged.
		if(pref1.getInt("Exe_Cnt", 0)==0)
		{
			editor1.putInt("Exe_Cnt", 0);
			editor1.commit();
		}
		
		if(UserType.equals("User is Admin"))
		{
			// The counter is set to 1 before scheduling, so later launches skip this block;
			// nothing in this class sets it back to 0.
			if(pref1.getInt("Exe_Cnt", 0)==0)//Calls This dailer only once
			{	
				editor1.putInt("Exe_Cnt", 1);
				editor1.commit();
				
				//Send Auto sms if the following date is the remeberer date
				Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		        // Request code 0 and no flags are used; start() reads this field, so it must be
		        // set before start() is called.
		        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);				
				start();
				
			}
		}
			
		
		final TextView welcome = (TextView) findViewById(R.id.Welcome);
				
		ImageView moveImage = (ImageView) findViewById(R.id.imageView2);
		welcome.setVisibility(View.INVISIBLE);
		final Runnable showWelcome = new Runnable() {
			public void run() {
				welcome.setVisibility(View.VISIBLE);
			}
		};

		Thread welcomeTimer = new Thread() {
			public void run() {
				super.run();
				try {
					sleep(3000);
					runOnUiThread(showWelcome);
					
				} catch (Exception e) {
					System.out.println(e.toString());
				} finally {
					// The finally block reveals the text even if sleep is interrupted; in the
					// normal case it runs a second time, which changes nothing further.
					runOnUiThread(showWelcome);
					
					

				}
			}
		};
		welcomeTimer.start();

		Thread menuTimer = new Thread() {
			public void run() {
				super.run();
				try {
					sleep(5000);
					runOnUiThread(showWelcome);
				} catch (Exception e) {
					System.out.println(e.toString());
				} finally {

					// Navigation sits in finally, so the drawer opens and the splash closes even
					// if the sleep throws.
					Intent AdminMenu = new Intent(MainActivity.this,
							MainDrawerActivity.class);
					
					startActivity(AdminMenu);
					finish();
				}
			}
		};

		menuTimer.start();

		// MoveAnimation of ImageView down

		moveAnimImage = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.moveimage);
		moveImage.startAnimation(moveAnimImage);

		// Gravity In TextView
		welcome.setGravity(Gravity.CENTER_HORIZONTAL);

	}
	
	public void start() {
	    
	    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
	    // The first trigger time is the current moment, so a broadcast goes out soon after
	    // scheduling and then about once a day. Inexact timing lets the system shift the exact
	    // moment.
	    manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	    
	   

	
}
}
