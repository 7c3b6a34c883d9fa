/*
 * Lists route steps as text rows, each with a marker icon chosen by position: start for the first,
 * end for the last and middle otherwise. setSteps stores the caller's list of steps, which getView
 * casts to CharSequence and shows directly.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class RouteDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList steps = new ArrayList();

    public RouteDetailAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Null is ignored, and a new list is not announced, so the caller refreshes the view.
     */
    public void setSteps(ArrayList list) {
        if (list != null)
            steps = list;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteDetailViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_route_detail, null);
            holder = new RouteDetailViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_image);
            holder.textView = (TextView) convertView.findViewById(R.id.search_history);
            convertView.setTag(holder);
        } else {
            holder = (RouteDetailViewHolder) convertView.getTag();
        }

        // With a single step, position 0 is both first and last, and the start icon wins because
        // it is tested first.
        if(position == 0) {                // start
            holder.iconView.setBackgroundResource(R.drawable.step_start);
        } else if (position == getCount()-1) {  // end
            holder.iconView.setBackgroundResource(R.drawable.step_end);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.step_mid);
        }

        // Each element must be a CharSequence, or the cast throws.
        holder.textView.setText((CharSequence)steps.get(position));

        return convertView;
    }
}
