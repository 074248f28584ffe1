/*
 * Shows one row for each index of three parallel string arrays: name, contact and work done. Its
 * context comes from the activity of the Remember fragment passed in. Every getView call inflates
 * a fresh row and fills its three text views from the same index.
 */
package xerces.infotech.mobikeservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

@SuppressLint("DrawAllocation")
@SuppressWarnings("unused")
public class CustomAdapterSearched extends BaseAdapter {

	// Variable Declaration
	Context context;
	String[] name,contact,workDone;

	/**
	 * Static, so it is shared by all instances and replaced by each new constructor call.
	 */
	private static LayoutInflater inflater = null;
	public static String Selected_contact;

	// Constructor
	public CustomAdapterSearched(Remember remember,
			String[] Name,String[] Contact, String[] WorkDone) {

		name = Name;		
		contact = Contact;
		workDone = WorkDone;
		context = remember.getActivity();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The row count follows name; contact and workDone must be at least as long, or getView
		// fails.
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Class Holder
	public class Holder {
		TextView NameTv,ContactTv,WorkdoneTv;

	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated every time.
		Holder holder = new Holder();
		View rowView;
		rowView = inflater.inflate(R.layout.custom_adapter_searched, null);
		holder.NameTv = (TextView) rowView.findViewById(R.id.Name);
		holder.ContactTv = (TextView) rowView.findViewById(R.id.Contact);
		holder.WorkdoneTv = (TextView) rowView.findViewById(R.id.Workdone);
		
		holder.NameTv.setText(name[position]);
		holder.ContactTv.setText(contact[position]);
		holder.WorkdoneTv.setText(workDone[position]);

		return rowView;
	}

}
