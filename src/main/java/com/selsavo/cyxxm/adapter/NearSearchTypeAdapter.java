/*
 * Shows a fixed set of eight place categories, each a PoiType built by addType in the constructor,
 * so positions 0 to 7 follow that call order. getView draws the entry at selectedIndex with its
 * selected icon and a highlight text color. All other entries get the normal icon and black text.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class NearSearchTypeAdapter extends BaseAdapter {

	private Context context;
	ArrayList types = new ArrayList();
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public NearSearchTypeAdapter(Context context) {
		this.context = context;
		addType(R.drawable.poitype1, R.drawable.poitype1_d, "洗车", "洗车");
		addType(R.drawable.poitype2, R.drawable.poitype2_d, "美食", "美食");
		addType(R.drawable.poitype3, R.drawable.poitype3_d, "娱乐", "娱乐");
		addType(R.drawable.poitype4, R.drawable.poitype4_d, "租代", "租代");
		addType(R.drawable.poitype5, R.drawable.poitype5_d, "汽车保养", "汽车保养");
		// subName may differ from the shown name, as in this entry, and the last entry's subName
		// is empty.
		addType(R.drawable.poitype6, R.drawable.poitype6_d, "订酒店", "住宿");
		addType(R.drawable.poitype7, R.drawable.poitype7_d, "景点", "景点");
		addType(R.drawable.poitype8, R.drawable.poitype8_d, "更多", "");
	}

	/**
	 * Does not refresh the grid; the new highlight appears when rows are next bound.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	void addType(int icon, int selectedIcon, String name, String subName) {
		PoiType type = new PoiType();
		type.icon = icon;
		type.selectedIcon = selectedIcon;
		type.name = name;
		type.subName = subName;

		types.add(type);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearSearchTypeViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_nearsearch_type, null);
			holder = new NearSearchTypeViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.near_type_name);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.near_type_image);

			convertView.setTag(holder);
		} else {
			holder = (NearSearchTypeViewHolder) convertView.getTag();
		}
		PoiType type = (PoiType) this.types.get(position);
		holder.nameView.setText(type.name);
		// Both branches set the icon and the color because a recycled view keeps the last row's
		// look.
		if (position == this.selectedIndex) {
			holder.imageView.setBackgroundResource(type.selectedIcon);
			holder.nameView.setTextColor(0xFF0A5AF3);
		} else {
			holder.imageView.setBackgroundResource(type.icon);
			holder.nameView.setTextColor(Color.BLACK);
		}

		return convertView;
	}
}
