/*
 * setLines keeps the caller's list by reference and ignores null. getView reuses the recycled
 * row's cached BusLineHolder when one is passed in, or else inflates the layout and caches the
 * name and address views as the row's tag.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

/**
 * Rows of transit routes, each showing a name and an address line.
 */
public class BusLineAdapter extends BaseAdapter {
	ArrayList lines = new ArrayList();
	private Context context;

	public BusLineAdapter(Context ctx) {
		context = ctx;
	}
	
	/**
	 * This does not refresh the list, so the caller triggers notifyDataSetChanged after replacing
	 * the data.
	 */
	public void setLines(ArrayList l) {
		if (l != null) {
			lines = l;
		}
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable once items are added, removed or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BusLineHolder holder;
		// A new row is inflated only when there is no recycled view to reuse.
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_buslines, null);
			holder = new BusLineHolder();
			holder.name = (TextView)view.findViewById(R.id.poiinfo_name);
			holder.address = (TextView)view.findViewById(R.id.poiinfo_address);
			view.setTag(holder);
		} else {
			holder = (BusLineHolder)view.getTag();
		}
		
		// Every item must be a BusLineSummary, or the cast throws.
		holder.name.setText(((BusLineSummary)lines.get(position)).name);
		holder.address.setText(((BusLineSummary)lines.get(position)).address);

		return view;
	}
}
