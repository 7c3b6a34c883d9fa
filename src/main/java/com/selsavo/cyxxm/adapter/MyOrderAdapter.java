/*
 * Shows OrderStatusInfo orders as rows with id, service, time, amount, status text and a cancel
 * button. getView binds one row through a cached OrderViewHolder. Each cancel button gets an
 * OrderCancelClickListener that holds the row position and forwards it to the listener set by
 * setCancelListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.OrderStatusInfo;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {
	Context context;
	/**
	 * Read when a cancel button is clicked, so it may be set after rows are bound; while it is
	 * null, cancel clicks do nothing.
	 */
	OrderCancelListener cancelListener = null;
	ArrayList orders = new ArrayList();

	public MyOrderAdapter(Context context) {
		this.context = context;
	}

	public void setCancelListener(OrderCancelListener listener) {
		cancelListener = listener;
	}

	/**
	 * Keeps the given list itself and ignores null; it does not call notifyDataSetChanged, so the
	 * caller must do that for the rows to redraw.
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_myorder, null);
			holder = new OrderViewHolder();
			holder.idView = (TextView) convertView.findViewById(R.id.order_id);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.order_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.order_money);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.order_cancel);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderStatusInfo item = (OrderStatusInfo) orders.get(position);
		// Enabled orders show the cancel button and others hide it; both cases are set because a
		// recycled row keeps the previous row's visibility.
		if (item.isEnabled()) {
			holder.stateView.setText("后台审核");
			holder.cancelView.setVisibility(View.VISIBLE);
		} else {
			holder.stateView.setText("交易完成");
			holder.cancelView.setVisibility(View.GONE);
		}

		holder.idView.setText(Integer.toString(item.id));
		holder.contentView.setText(item.service);
		holder.timeView.setText(item.orderTime);
		// The whole-number total gets a yuan suffix, e.g. 25 gives "25元".
		holder.moneyView.setText(Integer.toString(item.total) + "元");
		holder.stateView.setText(item.getStatusText());
		holder.cancelView.setOnClickListener(new OrderCancelClickListener(
				this, position));

		return convertView;
	}
}
