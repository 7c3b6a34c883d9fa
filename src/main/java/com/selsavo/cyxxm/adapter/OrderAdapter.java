/*
 * Adapter for order rows that show number, service, address, time, total and status text. Each row
 * also has a finish view, hidden when status is 5. The list starts empty and setItems replaces it.
 * orderListener holds the callback set through setOrderListener, and each finish view gets a
 * PositionClickListener built with this adapter and its row position.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.OrderItem;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList();
    Context context;
    BitmapUtils bitmapUtils;
    OnIndexSelectedListener orderListener = null;

    public OrderAdapter(Context context) {
        this.context = context;
        bitmapUtils = new BitmapUtils(context);
    }

    public void setOrderListener(OnIndexSelectedListener listener) {
        orderListener = listener;
    }

    /**
     * A null argument is ignored and the previous list is kept. The caller must notify the list
     * view of the change.
     */
    public void setItems(ArrayList data) {
        if (data != null) {
            items = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_bmorders, null);
            holder = new DetailHolder();
            holder.idView = (TextView) convertView.findViewById(R.id.order_id);
            holder.contentView = (TextView) convertView.findViewById(R.id.order_content);
            holder.addressView = (TextView) convertView.findViewById(R.id.order_addr);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.order_money);
            holder.stateView = (TextView) convertView.findViewById(R.id.order_state);
            holder.finishView = (TextView) convertView.findViewById(R.id.order_finish);
            convertView.setTag(holder);
        }
        else {
            holder = (DetailHolder) convertView.getTag();
        }

        OrderItem item = (OrderItem) items.get(position);
        // Concatenating with an empty string always passes text to setText, so a numeric value is
        // never taken as a resource id.
        holder.idView.setText(""+item.orderNo);
        holder.contentView.setText(item.service);
        holder.addressView.setText(item.address);
        holder.timeView.setText(item.orderTime);
        holder.moneyView.setText(""+item.total);
        holder.stateView.setText(item.getStatusText());
        // Every status other than 5 shows the finish view. For example, status 3 shows it and
        // status 5 hides it.
        if(item.status!=5){
            holder.finishView.setVisibility(View.VISIBLE);
        }else{
            holder.finishView.setVisibility(View.GONE);
        }

        // The listener is rebuilt on each bind, so a recycled row reports its current position,
        // not the one it showed before.
        holder.finishView.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }
}
