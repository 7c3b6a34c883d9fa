/*
 * Shows PoiInfo search results as numbered rows, each with a distance and an optional address.
 * setResults swaps in a new list and refreshes the view. getView reads each PoiInfo and measures
 * from the point returned by ImageUtils.getLocation() to the result's location. It then formats
 * the second line in metres or whole kilometres.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiResultAdapter extends BaseAdapter {
    Context context;
    List results = new ArrayList();

    public PoiResultAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * A null list is ignored, and the current results stay shown.
     */
    public void setResults(List list) {
        if (list != null){
            results = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiResultViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_search_result, null);
            holder = new PoiResultViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.search_result_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.search_result_address);
            convertView.setTag(holder);
        } else {
            holder = (PoiResultViewHolder) convertView.getTag();
        }

        PoiInfo info = (PoiInfo) results.get(position);
        // Numbering starts at one, so position 0 named Cafe shows as 1. Cafe.
        String name = String.format("%d. %s", position + 1, info.name);
        holder.nameView.setText(name);


        // DistanceUtil gives metres as a double, and the cast truncates toward zero.
        int distance = (int) DistanceUtil.getDistance(ImageUtils.getLocation().toLatLng(), info.location);
        String distanceText;
        // Under 1000 m the value is shown in metres; otherwise integer division truncates to whole
        // kilometres, so 1850 m shows as 1 km.
        if(distance < 1000) {
            // The address is added after a bar only when it is present and non-empty.
            if(info.address != null && info.address.length() != 0) {
                distanceText = String.format(" %d m | %s", distance, info.address);
            }
            else {
                distanceText = String.format(" %d m", distance);
            }
        } else {
            if(info.address != null && info.address.length() != 0) {
                distanceText = String.format(" %d km | %s", distance / 1000, info.address);
            }
            else {
                distanceText = String.format(" %d km", distance / 1000);
            }
        }
        holder.addressView.setText(distanceText);

        return convertView;
    }
}
