/*
 * Lists Voucher verification records as rows showing title, mobile number, verify time and
 * formatted code. setRecords keeps the caller's list by reference and ignores null. getView
 * inflates a row only when no recycled view is passed in, caches its four text views in a
 * BmvRecordHolder stored as the view's tag, then fills them from the item at that position. Every
 * item must be a Voucher, or the cast in getView throws.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.Voucher;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class BmvRecordAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts empty, so getCount returns 0 until setRecords is called.
	 */
	private ArrayList records = new ArrayList();
	BitmapUtils imageLoader;
	
	CancelOrderListener listener = null;
	
	public BmvRecordAdapter(Context ctx) {
		context = ctx;
		imageLoader = new BitmapUtils(ctx);
	}
	
	/**
	 * Nothing here calls notifyDataSetChanged, so after replacing the list the caller must refresh
	 * the view.
	 */
	public void setRecords(ArrayList r) {
		if (r != null)
			records = r;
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
		BmvRecordHolder holder;
		// A recycled row already carries its holder, which saves repeating the findViewById
		// lookups.
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_bmvrecords, null);
			holder = new BmvRecordHolder();
			holder.title = (TextView)view.findViewById(R.id.bmvr_title);
			holder.phone = (TextView)view.findViewById(R.id.bmvr_phone);
			holder.verifyCode = (TextView)view.findViewById(R.id.bmvr_vcode);
			holder.time = (TextView)view.findViewById(R.id.bmvr_time);

			
			view.setTag(holder);
		} else {
			holder = (BmvRecordHolder)view.getTag();
		}
		
		Voucher record = (Voucher)records.get(position);
		holder.title.setText(record.title);
		holder.phone.setText(record.mobileNo);
		holder.time.setText(record.verifyTime);
		holder.verifyCode.setText(record.getFormattedCode());

		return view;
	}

}
