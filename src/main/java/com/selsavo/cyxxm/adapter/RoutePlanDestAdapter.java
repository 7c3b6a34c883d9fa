/*
 * Always shows exactly two rows: the route start at position 0 and the destination at position 1.
 * setPoints stores both PlaceInfo objects. getView prints each name in black when hasLocation() is
 * true, or a set-this-point prompt in the prompt colour when it is false.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.PlaceInfo;

public class RoutePlanDestAdapter extends BaseAdapter {
    private Context context;
    PlaceInfo startPoint;
    PlaceInfo endPoint;

    public RoutePlanDestAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Both points must be non-null before the list is drawn, since getView calls hasLocation() on
     * them; nothing is refreshed here.
     */
    public void setPoints(PlaceInfo start, PlaceInfo end) {
        startPoint = start;
        endPoint = end;
    }

    @Override
    public int getCount() {
        // The count is fixed, and getItem maps any position other than 0 to endPoint.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? startPoint : endPoint;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoutePlanDestViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_routeplan_dest, null);
            holder = new RoutePlanDestViewHolder();
            holder.destView = (TextView) convertView.findViewById(R.id.routeplan_dest);
            convertView.setTag(holder);
        } else {
            holder = (RoutePlanDestViewHolder) convertView.getTag();
        }
        // Each branch sets both text and colour, because a recycled row may carry the other row's
        // styling.
        if(position == 0) {
            if (startPoint.hasLocation()) {
                holder.destView.setText(startPoint.name);
                holder.destView.setTextColor(Color.BLACK);
            } else {
                holder.destView.setText("请设置起点");
                holder.destView.setTextColor(0xff117efb);
            }
        } else {
            if (endPoint.hasLocation()) {
                holder.destView.setText(endPoint.name);
                holder.destView.setTextColor(Color.BLACK);
            } else {
                holder.destView.setText("请设置目的地");
                holder.destView.setTextColor(0xff117efb);
            }
        }
        return convertView;
    }
}
