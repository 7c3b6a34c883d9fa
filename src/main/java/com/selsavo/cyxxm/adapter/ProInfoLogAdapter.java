/*
 * Lists PromotionApplication records with content, address, phone, time and status, a strip of
 * thumbnails and a cancel button. getView rebuilds the thumbnail strip on every bind. It gives
 * each photo, and the cancel button, a listener that holds the row position, plus the photo index
 * for photos. These listeners call the ProInfoListener set through setListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ImageItem;
import com.selsavo.cyxxm.api.PromotionApplication;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ProInfoLogAdapter extends BaseAdapter {
	Context context;
	BitmapUtils imageLoader;
	private ArrayList items = new ArrayList();
	ProInfoListener listener = null;

	public ProInfoLogAdapter(Context context) {
		this.context = context;
		imageLoader = new BitmapUtils(context);
	}
	
	/**
	 * Converts dp to pixels rounded to the nearest whole number, e.g. with density 1.75, 10 dp
	 * gives 17.5 + 0.5 = 18.
	 */
	private int dpToPx(float dp)
	{
		float density = context.getResources().getDisplayMetrics().density;
		return (int)(density * dp + 0.5f);   
	}

	public void setListener(ProInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * Keeps the given list itself, ignores null, and does not refresh the list.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ProInfoLogHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_proinfolog, null);
			holder = new ProInfoLogHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.proinfo_content);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.proinfo_addr);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.proinfo_phone);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.proinfo_time);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.proinfo_state);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.proinfo_cancel);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.pinfolog_picctrl);
			convertView.setTag(holder);
		} else {
			holder = (ProInfoLogHolder) convertView.getTag();
		}
		PromotionApplication item = (PromotionApplication) items.get(position);
		holder.contentView.setText(item.content);
		holder.addressView.setText(item.address);
		holder.phoneView.setText(item.phone);
		holder.timeView.setText(item.time);
		holder.stateView.setText(item.getStatusText());
		
		// A recycled row still holds the previous item's thumbnails, so they are removed before
		// new ones are added.
		holder.layout.removeAllViews();
		int index = 0;
		for(ImageItem pic : (ArrayList<ImageItem>) item.pictures) {
			ImageView imgView = new ImageView(context);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each thumbnail is 60 dp square with a 10 dp gap on its right.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dpToPx(60), dpToPx(60));
			param.setMargins(0, 0, dpToPx(10), 0);
			imgView.setLayoutParams(param);
			imageLoader.display(imgView, pic.thumbnailUrl);
			imgView.setOnClickListener(new ProInfoPhotoClickListener(this, position, index++));
			holder.layout.addView(imgView);
		}
		
		// After the loop, index equals the number of pictures; with none, the strip is hidden.
		if (index < 1) {
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);
		}
		

		// Only status 1 shows the cancel button, but its listener is bound in both cases.
		if (item.status == 1) {
			holder.cancelView.setVisibility(View.VISIBLE);
		} else {
			holder.cancelView.setVisibility(View.GONE);
		}
		holder.cancelView.setOnClickListener(new ProInfoCancelClickListener(
				this, position));

		return convertView;
	}
}
