/*
 * Shows ServiceItem rows with name, description, struck-through original price, sale price and a
 * checkbox, and tracks which rows are ticked. The checked list runs parallel to services, one
 * Boolean per index, and starts all false. WashServiceCheckListener writes into it, getView reads
 * it back, and getSelectedServices collects the services whose index is true. Tapping anywhere on
 * a row toggles its checkbox, which goes through the same listener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ServiceItem;

import java.util.ArrayList;

public class WashServiceAdapter extends BaseAdapter {
	Context context;
	ArrayList services;
	/**
	 * Sized once in the constructor to services.size(), so indices match services only while that
	 * list keeps its size.
	 */
	ArrayList checked;

	public WashServiceAdapter(Context ctx, ArrayList s) {
		context = ctx;
		services = s;
		
		checked = new ArrayList();
		int size = services.size();
		for (int i = 0; i < size; ++i)
			checked.add(Boolean.valueOf(false));
	}

	/**
	 * Returns a new list in index order, so flags false, true, true yield services 1 and 2.
	 */
	public ArrayList getSelectedServices() {
		ArrayList selected = new ArrayList();
		
		int size = checked.size();
		for (int i = 0; i < size; ++i) {
			if ((Boolean)checked.get(i) == true) {
				selected.add(services.get(i));
			}
		}
		
		return selected;
	}
	
	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WashServiceHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_washserviceitem, null);
			holder = new WashServiceHolder();
			holder.title = (TextView)view.findViewById(R.id.mycar_title);
			holder.info = (TextView)view.findViewById(R.id.mycar_info);
			holder.srcPrice = (TextView)view.findViewById(R.id.mycar_srcprice);
			// The strike-through flag is set once at inflation and stays with the recycled view.
			holder.srcPrice.setPaintFlags(holder.srcPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.salePrice = (TextView)view.findViewById(R.id.mycar_saleprice);
			holder.checkBox = (CheckBox)view.findViewById(R.id.id_check);
			view.setClickable(true);
			view.setTag(holder);
		} else {
			holder = (WashServiceHolder)view.getTag();
		}
				
		ServiceItem item = (ServiceItem)services.get(position);
		
		holder.title.setText(item.name);
		holder.info.setText(item.description);
		holder.srcPrice.setText("￥" + item.originalPrice);
		holder.salePrice.setText("￥" + item.currentPrice);
		// The listener is swapped before setChecked, so the change it fires writes into this
		// position's slot. Otherwise it would write into the position the recycled row showed
		// last.
		holder.checkBox.setOnCheckedChangeListener(new WashServiceCheckListener(this, position));
		// a recycled row must show this position's state, not the previous one's
		holder.checkBox.setChecked((Boolean)checked.get(position));
		// Row clicks toggle the checkbox through the holder tag that is set above.
		view.setOnClickListener(new WashServiceItemClickListener(this));
		return view;
	}
}
