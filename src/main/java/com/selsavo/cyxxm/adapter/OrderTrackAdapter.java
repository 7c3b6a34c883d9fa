/*
 * Lists LogEntry records for an order, each row showing a time and a description. setOrders
 * replaces the list, and getView fills a recycled row through an OrderTrackViewHolder kept in the
 * view's tag.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.LogEntry;

import java.util.ArrayList;

/**
 * 查询订单跟踪记录项
 * 
 */
public class OrderTrackAdapter extends BaseAdapter {

	Context context;
	ArrayList orders = new ArrayList();

	public OrderTrackAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself and ignores null; the caller must call notifyDataSetChanged for
	 * the rows to redraw.
	 */
	public void setOrders(ArrayList items) {
		if (items != null) {
			this.orders = items;
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderTrackViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_ordertrack,
					null);
			holder = new OrderTrackViewHolder();
			// The time goes into the view with id myss_name and the description into the one with
			// id myss_addr.
			holder.timeView = (TextView) convertView
					.findViewById(R.id.myss_name);

			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.myss_addr);

			convertView.setTag(holder);
		} else {
			holder = (OrderTrackViewHolder) convertView.getTag();
		}
		LogEntry item = (LogEntry) orders.get(position);
		holder.timeView.setText(item.time);
		holder.descriptionView.setText(item.description);

		return convertView;
	}
}
