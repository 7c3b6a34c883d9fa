/*
 * Shows a single WeizhangRecord as seven label and value rows: document number, time, location,
 * rule broken, penalty summary, agent handling and department. getCount is 0 while no record is
 * set, so getView runs only once a record exists. Each position gets a fixed label and reads one
 * field of the record.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

public class WeizhangInfoAdapter extends BaseAdapter {
	Context context;
	WeizhangRecord record = null;

	public WeizhangInfoAdapter(Context ctx) {
		context = ctx;
	}
	
	/**
	 * Passing null empties the list. This does not refresh the view, so the caller must.
	 */
	public void setRecord(WeizhangRecord rec) {
		record = rec;
	}
	
	@Override
	public int getCount() {
		// Seven matches positions 0 to 6 handled in getView, so changing one means changing the
		// other.
		return record == null ? 0 : 7;
	}

	@Override
	public Object getItem(int position) {
		// Rows come from fields of the single record rather than from a list, so there is no item
		// to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		WeizhangInfoHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_weizhang_info, null);
			holder = new WeizhangInfoHolder();
			holder.key = (TextView)view.findViewById(R.id.weizhang_key);
			holder.value = (TextView)view.findViewById(R.id.weizhang_value);
			view.setTag(holder);
		} else {
			holder = (WeizhangInfoHolder)view.getTag();
		}
		
		// For positions 0 to 6 exactly one branch matches, and it overwrites both texts of the
		// recycled row.
		if (position == 0) {
			holder.key.setText("处罚单号");
			holder.value.setText(record.docNumber);
		}
		if (position == 1) {
			holder.key.setText("违章时间");
			holder.value.setText(record.time);
		}
		if (position == 2) {
			holder.key.setText("违章地点");
			holder.value.setText(record.location);
		}
		if (position == 3) {
			holder.key.setText("违反条例");
			holder.value.setText(record.reason);
		}
		if (position == 4) {
			// The full-width spaces pad this two-character label to the width of the
			// four-character ones.
			holder.key.setText("处　　罚");
			holder.value.setText(record.summary);
		}
		if (position == 5) {
			holder.key.setText("可否代办");
			holder.value.setText(record.canHandleByAgent);
		}
		if (position == 6) {
			holder.key.setText("处理机构");
			holder.value.setText(record.department);
		}
		
		return view;
	}

}
