/*
 * Builds the subscribed entries from two string resources and shows them in a list. The list is
 * filtered again by the search field's text on each change.
 */
package xerces.infotech.mobikeservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

// The subscribed entries, filtered by the area typed in the search field
public class SubscribedFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.subscribed_frag, container, false);
		String[] names = getResources().getStringArray(R.array.subscribed_names);
		String[] areas = getResources().getStringArray(R.array.subscribed_areas);
		List<Subscribed> subscribedlist = new ArrayList<Subscribed>();
		// names and areas are matched by index, so areas must hold at least as many entries as
		// names; every entry gets the same bike icon.
		for (int i = 0; i < names.length; i++) {
			subscribedlist.add(new Subscribed(names[i], areas[i], R.drawable.bike));
		}
		// Final so that the text watcher below can reach it.
		final Sub_ListViewAdapter adapter = new Sub_ListViewAdapter(getActivity(), subscribedlist);
		((ListView) view.findViewById(R.id.SubscribedList)).setAdapter(adapter);
		((EditText) view.findViewById(R.id.Search)).addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The whole current text is passed on each change, not just the edited part.
				adapter.filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return view;
	}
}
