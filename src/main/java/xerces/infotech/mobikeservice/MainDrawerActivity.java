package xerces.infotech.mobikeservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// The main menu: lists the app's screens and shows the one picked, Buy and Sell first
public class MainDrawerActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_drawer);
		ListView menu = (ListView) findViewById(R.id.MenuList);
		menu.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.menu)));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				show(position);
			}
		});
		if (savedInstanceState == null) {
			show(0);
		}
	}

	// Puts the screen of menu entry position in the container
	void show(int position) {
		Fragment[] screens = { new BuyAndSellFragment(), new Remember(),
				new Payment(), new SubscribedFragment() };
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Content, screens[position]).commit();
	}
}
