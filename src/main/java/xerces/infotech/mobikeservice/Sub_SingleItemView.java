package xerces.infotech.mobikeservice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one entry from the extras "rank" (name), "country" (area) and "flag" (image id).
 */
public class Sub_SingleItemView extends Activity {
    // Declare Variables
    String names;
    String area;
    /**
     * This field is still 0 when passed as the default, so a missing "flag" extra yields 0.
     */
    int Image_Id_int;
    TextView s_name,s_area;
    ImageView s_image_id;
    Button  Call_now;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);

        // Portrait is fixed before the extras are read.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Get the intent
        Intent i = getIntent();
        // Get the result of rank
         names = i.getStringExtra("rank");
        // Get the result of country
        area = i.getStringExtra("country");
        // Get the result of flag
        Image_Id_int = i.getIntExtra("flag", Image_Id_int);


        // Locate the TextViews in singleitemview.xml
        s_name = (TextView) findViewById(R.id.item);
        s_area = (TextView) findViewById(R.id.fees);
        // Locate the ImageView in singleitemview.xml
        s_image_id = (ImageView) findViewById(R.id.icon);
        // Load the results into the TextViews
        s_name.setText(names);
        // Missing string extras arrive as null.
        s_area.setText(area);

        // Load the results into the ImageView
        s_image_id.setImageResource(Image_Id_int);
        
       
    }
}
