/*
 * Feeds a ListView with a list of Subscribed entries and narrows it by area text. The constructor
 * keeps the caller's list as the displayed list and copies it into arraylist as the full snapshot.
 * filter rebuilds the displayed list from that snapshot and calls notifyDataSetChanged, so
 * getCount and getView re-read it. getView reuses rows through ViewHolder tags and binds each
 * entry's name, area and image. A row click opens Sub_SingleItemView with those fields as extras,
 * and the CallNow button opens the dialer with a fixed number.
 */
package xerces.infotech.mobikeservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Sub_ListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context  sContext;
    LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so filter's clear and add also change the
     * caller's list.
     */
    private List<Subscribed> subscribedlist = null;
    /**
     * An unfiltered copy taken once at construction; later changes to the caller's list do not
     * reach it.
     */
    private ArrayList<Subscribed> arraylist;

    public Sub_ListViewAdapter(Context context, List<Subscribed> subscribedlist) {
        sContext = context;
        this.subscribedlist = subscribedlist;
        inflater = LayoutInflater.from(sContext);
        this.arraylist = new ArrayList<Subscribed>();
        this.arraylist.addAll(subscribedlist);
    }

    public class ViewHolder {
        TextView nameTextView;
        TextView areaTextView;
        ImageView imageView;
        Button CallNow;
        RelativeLayout mainReal;
    }

    @Override
    public int getCount() {
        return subscribedlist.size();
    }

    @Override
    public Object getItem(int position) {
        return subscribedlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // lookups are stored once in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sub_listview_item, null);
            // Locate the TextViews in sub_listview_item.xml
            holder.nameTextView = (TextView) view.findViewById(R.id.sub_title);
            holder.areaTextView = (TextView) view.findViewById(R.id.Area);
            // Locate the ImageView in sub_listview_item.xml
            holder.imageView = (ImageView) view.findViewById(R.id.icon);

            holder.CallNow =(Button) view.findViewById(R.id.CallNow);
            holder.mainReal = (RelativeLayout)view.findViewById(R.id.Main_Rel);
            view.setTag(holder);
        } else {
            // For a recycled row the cached lookups are reused; the listeners below are set again
            // so they capture the current position.
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
       holder.nameTextView.setText(subscribedlist.get(position).getName());
        holder.areaTextView.setText(subscribedlist.get(position).getArea());
        // Set the results into ImageView
        holder.imageView.setImageResource(subscribedlist.get(position)
                .getImageId());
      
        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Send single item click data to Sub_SingleItemView Class
                Intent intent = new Intent(sContext, Sub_SingleItemView.class);
                // Pass all data rank
                intent.putExtra("rank",( subscribedlist.get(position)
                        .getName()));
                // Pass all data country
                intent.putExtra("country",
                        (subscribedlist.get(position).getArea()));
                // Pass all data flag
                intent.putExtra("flag", (subscribedlist.get(position)
                        .getImageId()));
               
                // Start Sub_SingleItemView Class
                
                
                sContext.startActivity(intent);
            }
        });
        holder.CallNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent in  = new Intent(Intent.ACTION_DIAL);
				in.setData(Uri.parse("tel:5550123456"));
				sContext.startActivity(in);
				
			}
		});
        holder.mainReal.setOnClickListener(null);
        return view;
    }

    // Filter the list by area
    public void filter(String charText) {
        // Both the query and each area are lowercased with the default locale, so matching ignores
        // case; for example "NOR" matches "North Side".
        charText = charText.toLowerCase(Locale.getDefault());
        subscribedlist.clear();
        // An empty query restores every entry from the snapshot in its original order.
        if (charText.length() == 0) {
        	subscribedlist.addAll(arraylist);
        } else {
            for (Subscribed wp : arraylist) {
                if (wp.getArea().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                	subscribedlist.add(wp);
                }
            }
        }
        // This tells the ListView to request the count and rows again from the rebuilt list.
        notifyDataSetChanged();
    }

}
