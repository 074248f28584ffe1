/*
 * Lists the payment page's records through CustomAdapterStatus.
 */
package xerces.infotech.mobikeservice;

import android.widget.BaseAdapter;

import org.json.JSONArray;

// The finished services: name, contact, area and vehicle brand
public class Payment extends RecordsFragment {

	public Payment() {
		super("Select_Payment_Records.php", "payment_info");
	}

	BaseAdapter adapter(JSONArray records) {
		int[] contact = new int[records.length()];
		for (int i = 0; i < contact.length; i++) {
			// Contact is read as an int, so only values up to 2147483647 come through as written,
			// and a missing key gives 0.
			contact[i] = records.optJSONObject(i).optInt("Contact");
		}
		return new CustomAdapterStatus(this, column(records, "Name"), contact,
				column(records, "Area"), column(records, "Vehicle_Brand"));
	}
}
