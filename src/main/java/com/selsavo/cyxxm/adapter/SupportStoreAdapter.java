/*
 * Provides exactly three rows of the adapter_mysupportstore layout with no backing data. getItem
 * returns null, and getView only inflates or reuses a row and caches its views in a
 * SupportStoreViewHolder, so every row shows what the layout itself contains.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

public class SupportStoreAdapter extends BaseAdapter {

	Context context;

	public SupportStoreAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SupportStoreViewHolder holder;

		// The holder's views are looked up and stored, but nothing is written into them here.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_mysupportstore,
					null);
			holder = new SupportStoreViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.myss_name);

			holder.addrView = (TextView) convertView.findViewById(R.id.myss_addr);

			holder.infoView = (TextView) convertView.findViewById(R.id.myss_info);

			holder.distanceView = (TextView) convertView
					.findViewById(R.id.myss_distance);
			convertView.setTag(holder);
		} else {
			holder = (SupportStoreViewHolder) convertView.getTag();
		}

		return convertView;
	}

}
