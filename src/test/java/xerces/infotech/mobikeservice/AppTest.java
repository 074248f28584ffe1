/*
 * Drives the app under Robolectric against the stub backend, which serves tab-separated tables
 * that each test writes into its own folder. Screens are reached through pick, which builds the
 * menu activity once per test and clicks an entry. Rows are read back with row and touched with
 * tap. AsyncTask work runs inline unless a test swaps the executor, and posted results still need
 * the main looper idled.
 */
package xerces.infotech.mobikeservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

// The jobs after the splash, with the stub backend serving the rows that each test writes
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Header lines of the tables: the stub backend takes a table's first line as its column names,
	 * so each table file starts with one of these.
	 */
	static final String REMINDERS = "Name\tContact\tWork_Done\tDate_Rem";
	static final String BUY_AND_SELL = "Id\tBuy_or_Sell\tContact\tModel\tVehicel_Type";

	/**
	 * A fresh folder per test, so tables written by one test never reach the next.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	HttpServer backend;
	MainDrawerActivity menu;

	@Before
	public void start() throws IOException {
		// AsyncTask background work now runs at once on the thread that executes it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		backend = Backend.start(data.getRoot().toPath());
	}

	@After
	public void stop() {
		// Frees port 80 so the next test's backend can bind it; this also stops the read-error
		// test's replacement server, which is assigned to backend.
		backend.stop(0);
	}

	// Writes the rows of a table, or adds them to it
	void table(String name, String... rows) throws IOException {
		// CREATE with APPEND lets a first call write the header and rows, and later calls add
		// rows, as the refresh tests do.
		Files.write(data.getRoot().toPath().resolve(name + ".tsv"), Arrays.asList(rows),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	// The screen shown once the menu entry is picked
	Fragment pick(int entry) {
		// Built once per test and reused by later picks; setup shows entry 0, so the Buy and Sell
		// page is fetched even when another entry is picked.
		if (menu == null) {
			menu = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
		}
		((ListView) menu.findViewById(R.id.MenuList)).performItemClick(null, entry, entry);
		// Runs the transaction committed by show, so the fragment found is the new one.
		shadowOf(Looper.getMainLooper()).idle();
		return menu.getSupportFragmentManager().findFragmentById(R.id.Content);
	}

	// The texts of the row's views
	static String row(ListView list, int position) {
		// A fresh row view from the adapter, whose root must be a ViewGroup of TextViews joined by
		// single spaces, e.g. Buy 5550100003 Splendor Plus Bike.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		String text = "";
		for (int i = 0; i < row.getChildCount(); i++) {
			text += " " + ((TextView) row.getChildAt(i)).getText();
		}
		return text.trim();
	}

	// Taps the middle of the row's view id, as a finger would
	static void tap(View row, int id) {
		View target = row.findViewById(id);
		// Centre of the target in its own coordinates, shifted by each ancestor's left and top up
		// to row, so target must sit inside row.
		float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
		for (View v = target; v != row; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// A view performs its click through a post on ACTION_UP, so the main looper is idled to
		// run it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuShowsEachPickedScreen() throws Exception {
		// Only the header: the Buy and Sell page, fetched when the menu first shows, then has a
		// file to read.
		table("buyandsell", BUY_AND_SELL);
		Class<?>[] screens = { BuyAndSellFragment.class, Remember.class, Payment.class,
				SubscribedFragment.class };
		for (int entry = screens.length - 1; entry >= 0; entry--) {
			assertEquals(screens[entry], pick(entry).getClass());
		}
	}

	@Test
	public void buyAndSellShowsEachRecordAndRefreshFetchesAgain() throws Exception {
		table("buyandsell", BUY_AND_SELL, "1\tBuy\t5550100003\tSplendor Plus\tBike");
		View screen = pick(0).getView();
		ListView list = (ListView) screen.findViewById(R.id.BuyAndSellList);
		assertEquals(1, list.getCount());
		assertEquals("Buy 5550100003 Splendor Plus Bike", row(list, 0));

		// Appended after the first row, so after the refresh it becomes row 1 of 2.
		table("buyandsell", "2\tSell\t5550100004\tActiva 5G\tScooter");
		screen.findViewById(R.id.RefreshBuyAndSell).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getCount());
		assertEquals("Sell 5550100004 Activa 5G Scooter", row(list, 1));
	}

	@Test
	public void buyAndSellWithoutRecordsSaysSoUntilARefreshFindsSome() throws Exception {
		table("buyandsell", BUY_AND_SELL);
		View screen = pick(0).getView();
		TextView showHide = (TextView) screen.findViewById(R.id.ShowHide);
		assertEquals(View.VISIBLE, showHide.getVisibility());
		assertEquals("No Record Found", showHide.getText().toString());

		table("buyandsell", "1\tBuy\t5550100003\tSplendor Plus\tBike");
		screen.findViewById(R.id.RefreshBuyAndSell).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, showHide.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.TitleTable).getVisibility());
	}

	// The latest toast, waiting for one while the tasks run in the background as on a device
	static String toast() throws InterruptedException {
		// Up to 50 waits of 100 ms, about five seconds, idling the main looper each time so that a
		// posted toast is shown.
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aReadErrorIsToldOnTheMainThread() throws Exception {
		backend.stop(0);
		backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		backend.createContext("/", exchange -> { // each answer breaks off after its first line
			// Declares a 100-byte body but sends only the 3 bytes of [] and a newline and then
			// closes, so the client's read of the body ends early and fails.
			exchange.sendResponseHeaders(200, 100);
			exchange.getResponseBody().write("[]\n".getBytes());
			exchange.getResponseBody().flush();
			exchange.close();
		});
		backend.start();
		// Tasks now run on pool threads as on a device, so the failure happens off the main thread
		// and toast has to wait for it.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Robolectric.buildActivity(MainDrawerActivity.class).setup();
		assertTrue(toast().startsWith("Error..."));

		ShadowToast.reset();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		assertTrue(toast().startsWith("Error..."));
	}

	@Test
	public void reminderSmsGoesOnlyToContactsDueToday() throws Exception {
		Calendar c = Calendar.getInstance();
		// Today as day-month-year without leading zeros; Calendar.MONTH counts from 0, hence the
		// plus one.
		String today = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.YEAR);
		table("reminders", REMINDERS, "Rahul Patil\t5550100001\tOil change\t" + today,
				"Sneha Joshi\t5550100002\tBrake pads\t1-1-2000");
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the last sent message is read, so its destination must be the due contact.
		assertEquals("5550100001", shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void noReminderSmsWhenNobodyIsDue() throws Exception {
		table("reminders", REMINDERS, "Sneha Joshi\t5550100002\tBrake pads\t1-1-2000");
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void rememberListsTheReminderRecords() throws Exception {
		table("reminders", REMINDERS, "Rahul Patil\t5550100001\tOil change\t1-1-2000");
		ListView list = ((Remember) pick(1)).list;
		assertEquals(1, list.getCount());
		// Date_Rem is not among the fields the remember page serves, so the row shows only the
		// other three texts.
		assertEquals("Rahul Patil 5550100001 Oil change", row(list, 0));
	}

	@Test
	public void paymentListsFinishedServicesAsCompleted() throws Exception {
		table("payments", "Name\tContact\tArea\tVehicle_Brand", "Amit Shah\t555010005\tKothrud\tHero");
		ListView list = ((Payment) pick(2)).list;
		assertEquals(1, list.getCount());
		// Completed follows the four served fields, though no column holds it.
		assertEquals("Amit Shah 555010005 Kothrud Hero Completed", row(list, 0));
	}

	@Test
	public void subscribedSearchFiltersByAreaInAnyCase() throws Exception {
		View screen = pick(3).getView();
		ListView list = (ListView) screen.findViewById(R.id.SubscribedList);
		EditText search = (EditText) screen.findViewById(R.id.Search);
		// Matching ignores case: with the entries in the app's resources, HRUD matches two of the
		// three areas, and an empty search shows all three again.
		search.setText("HRUD");
		assertEquals(2, list.getCount());
		assertEquals("Kothrud", ((Subscribed) list.getItemAtPosition(0)).getArea());
		assertEquals("Kothrud Depot", ((Subscribed) list.getItemAtPosition(1)).getArea());
		search.setText("");
		assertEquals(3, list.getCount());
	}

	@Test
	public void subscribedRowOpensItsDetailsAndCallNowDials() throws Exception {
		ListView list = (ListView) pick(3).getView().findViewById(R.id.SubscribedList);
		// Lays the list out so that its row views exist for getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		tap(row, R.id.sub_title);
		// The intent started by tapping the title is fed to a new Sub_SingleItemView, which shows
		// the tapped entry's texts and icon.
		Intent details = shadowOf(menu).getNextStartedActivity();
		Sub_SingleItemView view = Robolectric.buildActivity(Sub_SingleItemView.class, details)
				.setup().get();
		assertEquals("City Bike Care", ((TextView) view.findViewById(R.id.item)).getText().toString());
		assertEquals("Hadapsar", ((TextView) view.findViewById(R.id.fees)).getText().toString());
		assertEquals(R.drawable.bike, shadowOf(((ImageView) view.findViewById(R.id.icon))
				.getDrawable()).getCreatedFromResId());

		tap(row, R.id.CallNow);
		Intent dial = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550123456", dial.getDataString());
	}
}
