/*
 * List adapter that shows HistoryEntry items as message rows with title, subtitle and detail text.
 * The list starts empty, and setItems replaces it with the caller's list as given.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.HistoryEntry;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    ArrayList items = new ArrayList();
    Context context;
    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the previous list is kept. No change notification is sent
     * here, so the caller must refresh the list view.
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
        MessageViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_mymessage, null);
            holder = new MessageViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mycar_title);
            holder.info = (TextView) convertView.findViewById(R.id.mycar_info);
            holder.time = (TextView) convertView.findViewById(R.id.mymsg_time);
            convertView.setTag(holder);
        }
        else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        HistoryEntry item = (HistoryEntry) items.get(position);
        holder.title.setText(item.title);
        holder.info.setText(item.subtitle);
        // The entry's detail text goes into the time view of the row layout.
        holder.time.setText(item.detail);

        return convertView;

    }


}
