/*
 * Lays out search keys four to a row with no extra cell, padding the last row with blank cells
 * that ignore taps. getView maps row r to keys 4r through 4r+3 through getKey. bindKey gives each
 * non-empty cell a GridKeyClickListener, which reports its key to the listener set through
 * setListener. In the first column, a key starting with [ gets a highlight colour.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class SearchKeyGridAdapter extends BaseAdapter {
    private Context context;
    ArrayList keys = new ArrayList();
    OnGridKeyListener listener = null;

    public SearchKeyGridAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Indices out of range return an empty string, which bindKey treats as a blank cell; elements
     * must be Strings.
     */
    private String getKey(int position) {
        if (position < 0 || position >= keys.size())
            return "";

        return (String) keys.get(position);
    }

    /**
     * Clearing the listener on blank cells keeps a recycled cell from firing a key it showed
     * earlier.
     */
    private void bindKey(TextView keyView, String key) {
        keyView.setText(key);
        if (key.length() > 0) {
            keyView.setOnClickListener(new GridKeyClickListener(this, key));
        } else {
            keyView.setOnClickListener(null);
        }
    }

    public void setListener(OnGridKeyListener l) {
        listener = l;
    }

    public void setKeys(ArrayList list) {
        if (list != null)
            keys = list;
    }

    @Override
    public int getCount() {
        // This is the ceiling of keys / 4: 5 keys give (5 + 3) / 4 = 2 rows, the second holding
        // one key and three blanks, and no keys give no rows.
        return (keys.size() + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridKeyViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_search_default_key, null);
            holder = new GridKeyViewHolder();
            holder.keyView1 = (TextView) convertView.findViewById(R.id.grid_key1);
            holder.keyView2 = (TextView) convertView.findViewById(R.id.grid_key2);
            holder.keyView3 = (TextView) convertView.findViewById(R.id.grid_key3);
            holder.keyView4 = (TextView) convertView.findViewById(R.id.grid_key4);
            convertView.setTag(holder);
        } else {
            holder = (GridKeyViewHolder) convertView.getTag();
        }

        int index = position * 4;
        String key0 = getKey(index);
        // Only the first column is checked for the [ prefix, and its colour is set in both
        // branches because the view may be recycled.
        if (key0.startsWith("["))
        {
            holder.keyView1.setTextColor(0xfff88d3f);
            bindKey(holder.keyView1, key0);
        }
        else {
            holder.keyView1.setTextColor(Color.BLACK);
            bindKey(holder.keyView1, key0);
        }

        String key1 = getKey(index + 1);
        bindKey(holder.keyView2, key1);

        String key2 = getKey(index + 2);
        bindKey(holder.keyView3, key2);

        String key3 = getKey(index + 3);
        bindKey(holder.keyView4, key3);

        return convertView;
    }
}
