/*
 * Loads buy-and-sell records from a web endpoint and shows them in a list. Creating the view, and
 * each tap on the refresh icon, starts a JsonReadTask. The task shows a progress dialog, posts an
 * empty form, and keeps the reply in jsonResult. On completion it dismisses the dialog and calls
 * ListDrwaer. ListDrwaer either fills five parallel arrays from "buyAndsell_info" and hands them
 * to CustomAdapterForBuyAndSell, or hides the list and shows "No Record Found".
 */
package xerces.infotech.mobikeservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAndSellFragment extends Fragment {
	/**
	 * Parallel arrays: index i of each one describes the same record. They are rebuilt on every
	 * successful load.
	 */
	String[] BuyAndSell, Contact, Model, Vehicel_Type;
	int[] ID;
	Context context;
	TableLayout TitleTable;

	ProgressDialog progressDialog;

	InputStream is = null;
	String result = null;
	String line = null;
	private ListView listViewBuyAndSell;
	private String url = "http://service.example/Select_Buy_And_Sell_Records.php";
	/**
	 * Set by the background task and read by ListDrwaer. A later failed request leaves the
	 * previous reply in place.
	 */
	private String jsonResult;
	int count;
	TextView ShowHideTv;
	String SearchedVehicels;
	ImageView RefreshBuyAndSell;

	public BuyAndSellFragment() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.buyandsell_frag, container,
				false);
		// On API levels above Gingerbread, the calling thread's StrictMode policy is set to
		// permitAll, which turns off StrictMode's checks for that thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}		

		TitleTable = (TableLayout) rootView.findViewById(R.id.TitleTable);
		listViewBuyAndSell = (ListView) rootView.findViewById(R.id.BuyAndSellList);
		RefreshBuyAndSell = (ImageView) rootView.findViewById(R.id.RefreshBuyAndSell);
		ShowHideTv = (TextView) rootView.findViewById(R.id.ShowHide);
		ShowHideTv.setVisibility(View.GONE);
		// The list and the message start hidden; ListDrwaer decides which of them to show once
		// data arrives.
		listViewBuyAndSell.setVisibility(View.GONE);
		RefreshBuyAndSell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap spins the icon and starts another download; earlier tasks are not
				// cancelled.
				Animation myRotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotator);
				RefreshBuyAndSell.startAnimation(myRotation);
				accessWebService();
				
			}
		});

		// Assigned before the first download so that error toasts have a context.
		context = getActivity();
		accessWebService();

		return rootView;
	}

	public void accessWebService() {
		JsonReadTask task = new JsonReadTask();
		// passes values for the urls string array
		task.execute(new String[] { url });
	}

	// Fill the list view from the downloaded records
	public void ListDrwaer() {

		try {

			System.out.println(jsonResult);
			// Trimming lets a "[]" reply with surrounding whitespace count as empty; null covers a
			// request that threw.
			if (jsonResult != null && !jsonResult.trim().equals("[]")) {
				ShowHideTv.setVisibility(View.GONE);
				listViewBuyAndSell.setVisibility(View.VISIBLE);
				TitleTable.setVisibility(View.VISIBLE);

				JSONObject jsonResponse = new JSONObject(jsonResult);
				System.out.println("----- JResult  order --" + jsonResult);
				/******* Returns null otherwise. *******/
				JSONArray jsonMainNode = jsonResponse
						.optJSONArray("buyAndsell_info");

				int id;
				String buyAndSellString;
				String contact;
				String modelString;
				String Vehicel_TypeString;

				/****** Get Object for each JSON node. ***********/
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonChildNode;

					jsonChildNode = jsonMainNode.getJSONObject(i);

					/******* Fetch node values **********/
					 id = jsonChildNode.optInt("Id");
					 buyAndSellString = jsonChildNode.optString("Buy_or_Sell");
					 contact = jsonChildNode.optString("Contact");
					 modelString = jsonChildNode.optString("Model");					 
					 Vehicel_TypeString = jsonChildNode.optString("Vehicel_Type");

					if (i == 0) {
						// Allocation happens on the first record, with every array sized to the
						// full record count.
						ID = new int[jsonMainNode.length()];
						BuyAndSell = new String[jsonMainNode.length()];
						Contact = new String[jsonMainNode.length()];
						Model = new String[jsonMainNode.length()];
						Vehicel_Type = new String[jsonMainNode.length()];						

						ID[i] = id;
						BuyAndSell[i] = buyAndSellString;
						Contact[i] = contact;
						Model[i] = modelString;
						Vehicel_Type[i] = Vehicel_TypeString;						

					} else {
						ID[i] = id;
						BuyAndSell[i] = buyAndSellString;
						Contact[i] = contact;
						Model[i] = modelString;
						Vehicel_Type[i] = Vehicel_TypeString;						

					}

				}// end for
				
				for(int i=0;i<ID.length;i++)
				{
					System.out.println(" "+ID[i]);
				}
				

				// The adapter is built from the freshly filled arrays, which become its row data.
				listViewBuyAndSell.setAdapter(new CustomAdapterForBuyAndSell(
						getActivity(), ID, BuyAndSell, Contact
								,Model,Vehicel_Type));

			} else {
				// Reached for a null reply and for an empty list.
				listViewBuyAndSell.setVisibility(View.GONE);
				TitleTable.setVisibility(View.GONE);
				ShowHideTv.setVisibility(View.VISIBLE);
				ShowHideTv.setText("No Record Found");

			}

		} catch (JSONException e) {
			// For malformed JSON the visibility changes above have already happened; only a toast
			// reports the error.
			Toast.makeText(context, "Error" + e.toString(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Each run creates a new dialog and overwrites the field, so onPostExecute dismisses
			// the most recent one.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait...");
			// The user can dismiss the dialog, but the download keeps running because no cancel
			// handling is attached.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The list stays empty, so the POST carries no form fields.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(params[0]);
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				jsonResult = inputStreamToString(
						response.getEntity().getContent()).toString();
			}

			catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
			httpclient.getConnectionManager().shutdown();
			// The body is passed back through jsonResult rather than as the task result.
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
				// This runs on the worker thread, so the toast is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(context, "Error..." + e.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed before the list is rebuilt.
			progressDialog.dismiss();
			ListDrwaer();
		}
	}
}
