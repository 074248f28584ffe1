package xerces.infotech.mobikeservice;

import android.widget.BaseAdapter;

import org.json.JSONArray;

// The reminder records: name, contact and the work done
public class Remember extends RecordsFragment {

	public Remember() {
		super("Select_Remember_Records.php", "remember_info");
	}

	BaseAdapter adapter(JSONArray records) {
		return new CustomAdapterSearched(this, column(records, "Name"),
				column(records, "Contact"), column(records, "Work_Done"));
	}
}
