/*
 * Lists MerchantInfo entries with a thumbnail, an optional join-mark image, name, address and
 * distance from the current location. setItems swaps in the caller's list and refreshes the view.
 * getView reuses the cached WashCarHolder, loads both images through xUtils BitmapUtils, and
 * measures the distance between ImageUtils.getLocation() and the merchant's coordinates.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.MerchantInfo;
import com.selsavo.cyxxm.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class WashCarAdapter extends BaseAdapter {
	Context context;
	ArrayList items = new ArrayList();
	BitmapUtils imageLoader;

	public WashCarAdapter(Context ctx) {
		context = ctx;
		imageLoader = new BitmapUtils(ctx);
	}
	
	/**
	 * A null argument is ignored and leaves the old items in place. Otherwise the list is redrawn
	 * right away.
	 */
	public void setItems(ArrayList l) {
		if (l != null) {
			items = l;
			notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WashCarHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_washcar, null);
			holder = new WashCarHolder();
			holder.image = (ImageView)view.findViewById(R.id.id_image);
			holder.joinMark = (ImageView)view.findViewById(R.id.id_join_mark);
			holder.name = (TextView)view.findViewById(R.id.myss_name);
			holder.address = (TextView)view.findViewById(R.id.myss_addr);
			holder.distance = (TextView)view.findViewById(R.id.myss_distance);
			
			view.setTag(holder);
		} else {
			holder = (WashCarHolder)view.getTag();
		}
		
		MerchantInfo info = (MerchantInfo)items.get(position);
		// A null or empty flag hides the mark, and GONE also removes its space. Visibility is set
		// on every bind because rows are recycled.
		if (info.flag != null && info.flag.length() > 0) {
			holder.joinMark.setVisibility(View.VISIBLE);
			imageLoader.display(holder.joinMark, info.flag);
		}
		else {
			holder.joinMark.setVisibility(View.GONE);
		}
		
		holder.name.setText(info.name);
		holder.address.setText(info.address);
		
		// The location is read on each bind, so distances reflect wherever it points when the row
		// is drawn.
		LatLng here = ImageUtils.getLocation().toLatLng();
		LatLng pos = new LatLng(info.latitude, info.longitude);
		int dis = (int)DistanceUtil.getDistance(here, pos);
		String diss;
		// Below 1000 the row shows metres; otherwise it shows whole kilometres by integer
		// division, so 1999 gives " 1 km" and 2500 gives " 2 km".
		if (dis < 1000)
			diss = String.format(" %d m", dis);
		else {
			diss = String.format(" %d km", dis / 1000);
		}

		holder.distance.setText(diss);
		
		// The thumbnail is loaded into the recycled image view, replacing whatever the previous
		// row showed.
		imageLoader.display(holder.image, info.thumbnail);

		return view;
	}

}
