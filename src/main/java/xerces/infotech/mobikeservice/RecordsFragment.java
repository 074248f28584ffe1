/*
 * Fetches a backend page on a background task whenever the view is created. Back on the main
 * thread, it hands the array under node to the subclass's adapter for the list. Subclasses supply
 * only the page, the node and adapter, and can build their columns with column.
 */
package xerces.infotech.mobikeservice;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists the records of one backend page: Remember and Payment. The page answers
 * {"node":[records]}, or [] when it has none.
 */
public abstract class RecordsFragment extends Fragment {
	private String url, node;
	ListView list;

	RecordsFragment(String page, String node) {
		this.url = "http://service.example/" + page;
		this.node = node;
	}

	// The adapter that shows these records
	abstract BaseAdapter adapter(JSONArray records);

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		list = new ListView(getActivity());
		// The list is returned empty and gets its adapter only when the task ends, and each new
		// view starts a new fetch.
		new JsonReadTask().execute(url);
		return list;
	}

	// The value of key in each record
	static String[] column(JSONArray records, String key) {
		String[] values = new String[records.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = records.optJSONObject(i).optString(key);
		}
		return values;
	}

	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				// Posts with no body and returns the whole response as text, or null on an I/O
				// failure, which onPostExecute then skips.
				return EntityUtils.toString(client.execute(new HttpPost(params[0])).getEntity());
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Each task makes its own client, so the client is shut down here whether or not
				// the read succeeded.
				client.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// An answer of [] is no JSON object, so new JSONObject throws and the list
					// keeps no adapter; the same happens when node is absent.
					list.setAdapter(adapter(new JSONObject(result).getJSONArray(node)));
				}
			} catch (JSONException e) {
				// [] : no records
			}
		}
	}
}
