/*
 * Sends the reminder SMS for the current day when the alarm broadcast arrives. onReceive keeps the
 * broadcast alive with goAsync and starts JsonReadTask. The task posts today's date to the
 * endpoint on a background thread and stores the reply in jsonResultRem. Back on the main thread,
 * onPostExecute calls ListDrwaer, which parses the numbers and texts each one, and then finishes
 * the pending result.
 */
package xerces.infotech.mobikeservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {

	// Sends a service reminder SMS to every contact whose reminder date is today
	private int mYear, mMonth, mDay;
	String DateToForwaard;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	/**
	 * The endpoint receives the date as the single form field Date_Rem.
	 */
	private String url = "http://service.example/Select_Date_From_Rem_To_Send_sms.php";
	/**
	 * Written by doInBackground and read by ListDrwaer on the main thread; it stays null when the
	 * request throws, and then no SMS is sent.
	 */
	String jsonResultRem;
	Context con;
	PendingResult pending;

	String[] Contact;

	@Override
	public void onReceive(Context context, Intent intent) {
		// goAsync lets the work outlive onReceive; the broadcast stays open until pending.finish()
		// runs in onPostExecute.
		pending = goAsync();
		getDatesFromDb();
		con = context;

	}

	public void getDatesFromDb() {
		JsonReadTask task = new JsonReadTask();

		task.execute(new String[] { url });

	}

	public void ListDrwaer() {
		try {
			// A null body (failed request) or a literal "[]" reply means there is nobody to
			// notify, so parsing is skipped.
			if (jsonResultRem != null && !jsonResultRem.equals("[]")) {
				JSONObject jsonResponse = new JSONObject(jsonResultRem);
				JSONArray jsonMainNode = jsonResponse.optJSONArray("contact_info");
				System.out.println("--- Json MAin Node -----" + jsonMainNode);
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode;
					jsonChildNode = jsonMainNode.getJSONObject(i);

					String contatc = jsonChildNode.optString("contact");
					System.out.println("--- contact in for  loop---" + contatc);
					// Make Array

					if (i == 0) {
						// The array is created on the first element and sized to the whole JSON
						// array, so each index i fills its own slot.
						Contact = new String[jsonMainNode.length()];
						Contact[i] = contatc;
					} else {
						Contact[i] = contatc;
					}
					
				}
				// Numbers are texted one at a time in the order the server returned them, all with
				// the same message.
				for (int a = 0; a < Contact.length; a++) {
					String Number = Contact[a];
					sendSMS(Number,
							"Your vehicle Servicing due date is today, Please Service Your Vehicle at Mobike service .\nThank You");

				}

			}

		} catch (JSONException e) {
			Toast.makeText(con, "Error" + e.toString(), Toast.LENGTH_SHORT)
					.show();
			System.out.println("error-- " + e.toString());
		}
	}

	public void sendSMS(String mDestAddr, String message) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			// No sent or delivery intents are passed, so the result of a send is not reported
			// back; only exceptions thrown here reach the toast below.
			smsManager.sendTextMessage(mDestAddr, null, message, null, null);

		} catch (Exception e) {
			Toast.makeText(con, e.getMessage().toString(),
					Toast.LENGTH_LONG).show();

		}

	}

	// Async Task to access the web
	private class JsonReadTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from zero, so one is added. With no zero padding, day 5 of the
			// third month gives "5-3-" followed by the year.
			int m = (mMonth + 1);

			DateToForwaard = mDay + "-" + m + "-" + mYear;

			String paramDate = "Date_Rem";

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(paramDate,
					DateToForwaard));

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpclient.execute(httppost);

				// Response lines are joined with no separators, so any line breaks in the JSON are
				// dropped.
				jsonResultRem = inputStreamToString(
						response.getEntity().getContent()).toString();
				Log.e("jsonResultRem", jsonResultRem);

			}

			catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
			// Reached after success and after either caught exception, so the client is shut down
			// on both paths.
			httpclient.getConnectionManager().shutdown();
			// The reply travels through jsonResultRem, not through the task result.
			return null;
		}

		private StringBuilder inputStreamToString(InputStream is) {
			String rLine = "";
			StringBuilder answer = new StringBuilder();

			BufferedReader rd = new BufferedReader(new InputStreamReader(is));

			try {

				while ((rLine = rd.readLine()) != null) {
					answer.append(rLine);
				}
			}

			catch (final IOException e) {
				// This runs on the background thread, so the toast is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(con, "Error..." + e.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread once the download has ended, whether or not it succeeded.
			ListDrwaer();
			pending.finish();
		}
	}

}
