/*
 * Lists traffic violation records parsed from raw strings. Each row shows the rule broken, penalty
 * summary, location, time and whether an agent can handle it. setRecords converts each string with
 * WeizhangRecord.parse into its own list instead of keeping the caller's. getView reuses the
 * cached WeizhangListHolder on recycled rows.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class WeizhangListAdapter extends BaseAdapter {
	Context context;
	ArrayList records = new ArrayList();
	
	public WeizhangListAdapter(Context ctx) {
		context = ctx;
	}
	
	/**
	 * A null argument leaves the current records. Every element must be a String, or the loop's
	 * cast throws. Nothing here refreshes the view.
	 */
	public void setRecords(ArrayList a) {
		if (a != null) {
			// Clearing first makes repeated calls replace the records rather than append to them.
			records.clear();
			for (String item : (ArrayList<String>)a) {
				records.add(WeizhangRecord.parse(item));
			}
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WeizhangListHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_weizhang_list, null);
			holder = new WeizhangListHolder();
			
			holder.rule = (TextView)view.findViewById(R.id.weizhang_rule);
			holder.punish = (TextView)view.findViewById(R.id.weizhang_punish);
			holder.position = (TextView)view.findViewById(R.id.weizhang_pos);
			holder.time = (TextView)view.findViewById(R.id.weizhang_time);
			holder.canOnline = (TextView)view.findViewById(R.id.weizhang_canonline);
			
			view.setTag(holder);
		} else {
			holder = (WeizhangListHolder)view.getTag();
		}
		
		WeizhangRecord record = (WeizhangRecord)records.get(position);
		// A field missing from the parsed text is null, and setText shows it as empty.
		holder.rule.setText(record.reason);
		holder.punish.setText(record.summary);
		holder.position.setText(record.location);
		holder.time.setText(record.time);
		holder.canOnline.setText(record.canHandleByAgent);
		
		return view;
	}

}
