/*
 * Shows one record per list row from parallel arrays, putting its buy-or-sell, contact, model and
 * vehicle type texts into a row layout by position.
 */
package xerces.infotech.mobikeservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class CustomAdapterForBuyAndSell extends BaseAdapter {

	// Variable Declaration
	int[] id;
	/**
	 * These arrays are parallel: entry i of each belongs to one record, and each must be at least
	 * as long as id, which sets the count.
	 */
	String[] buyAndSell, contact, model, vehicel_Type;
	private LayoutInflater inflater;

	// Constructor
	public CustomAdapterForBuyAndSell(Context context, int[] ID,
			String[] BuyAndSell, String[] Contact, String[] Model,
			String[] Vehicel_Type) {

		id = ID;
		buyAndSell = BuyAndSell;
		contact = Contact;
		model = Model;
		vehicel_Type = Vehicel_Type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return id.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return id[position];
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with no parent on every call and convertView is not reused; the
		// SuppressLint above silences the lint warnings about both.
		View rowView = inflater.inflate(R.layout.custom_adapter_buyandsell, null);
		((TextView) rowView.findViewById(R.id.BuyOrSell)).setText(buyAndSell[position]);
		((TextView) rowView.findViewById(R.id.Contact)).setText(contact[position]);
		((TextView) rowView.findViewById(R.id.Model)).setText(model[position]);
		((TextView) rowView.findViewById(R.id.VehicleType)).setText(vehicel_Type[position]);

		return rowView;
	}

}
