/*
 * Keeps the caller's list as given. For each row, getView casts the element to SuggestionItem and
 * fills the adapter_buslines layout, and it hides the second line when both prefix and suffix are
 * empty.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

/**
 * Lists SuggestionItem rows: the title, then prefix and suffix joined on a second line.
 */
public class SuggestionAdapter extends BaseAdapter {
    private Context context;
    ArrayList lines = new ArrayList();

    public SuggestionAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * Null keeps the current list, and callers refresh the view themselves.
     */
    public void setLines(ArrayList list) {
        if (list != null)
            lines = list;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.adapter_buslines, null);
            holder = new SuggestionViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.poiinfo_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.poiinfo_address);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }

        SuggestionItem line = (SuggestionItem) lines.get(position);
        holder.nameView.setText(line.title);

        // prefix and suffix are read with length(), so they must be non-null. They are joined with
        // no separator, so prefix A and suffix B show as AB.
        if (line.prefix.length() > 0 || line.suffix.length() > 0) {
            holder.addressView.setText(line.prefix + line.suffix);
            // a recycled row may have been hidden before
            holder.addressView.setVisibility(View.VISIBLE);
        } else
            holder.addressView.setVisibility(View.GONE);
        return convertView;
    }
}
