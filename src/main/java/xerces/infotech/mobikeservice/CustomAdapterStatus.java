/*
 * Supplies the rows of the Payment fragment's list. Each row shows the name, contact number, area
 * and vehicle brand found at the same index of four parallel arrays. Every row also carries the
 * fixed status text "Completed".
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
public class CustomAdapterStatus extends BaseAdapter {

	// Variable Declaration
	Context context;
	String[] name, area, vehicle_brand;
	/**
	 * Public and static, so each constructor call replaces the numbers for all instances and for
	 * other classes reading it.
	 */
	public static int[] contact;
	private static LayoutInflater inflater = null;
	public static String Selected_contact;

	// Constructor
	public CustomAdapterStatus(Payment paymnet,
			String[] Name, int[] Contact, String[] Area, String[] VehicleBrand) {

		name = Name;
		contact = Contact;
		area = Area;
		vehicle_brand = VehicleBrand;
		context = paymnet.getActivity();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The row count follows name; the other three arrays must be at least as long.
		return name.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Class Holder
	public class Holder {
		TextView NameTv, ContactTv, AreaTv, VehicleBrandTv,StatusTv;

	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		
		View rowView;
		// convertView is ignored and a new row is inflated on each call.
		rowView = inflater.inflate(R.layout.custom_adapter_paymnet, null);
		holder.NameTv = (TextView) rowView.findViewById(R.id.Name);
		holder.ContactTv = (TextView) rowView.findViewById(R.id.Contact);
		holder.AreaTv = (TextView) rowView.findViewById(R.id.Area);
		holder.VehicleBrandTv = (TextView) rowView
				.findViewById(R.id.VehicleType);
		holder.StatusTv =(TextView) rowView
				.findViewById(R.id.StatusTv);
		holder.NameTv.setText(name[position]);
		// The int is converted to a String first, because setText(int) would treat it as a string
		// resource id.
		holder.ContactTv.setText(String.valueOf(contact[position]));
		holder.AreaTv.setText(area[position]);
		holder.VehicleBrandTv.setText(vehicle_brand[position]);
		holder.StatusTv.setText("Completed");

		return rowView;
	}

}
