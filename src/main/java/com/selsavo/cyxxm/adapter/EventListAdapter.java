/*
 * Shows ApiResponse items as event rows, with rows recycled through EventViewHolder. The payload
 * text is the title, and BitmapUtils loads the image from the message field.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiResponse;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list; each element must be an ApiResponse, or the cast in getView fails.
	 */
	ArrayList events = new ArrayList();
	BitmapUtils bitmapUtils;

	public EventListAdapter(Context context) {
		super();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	public void setEvents(ArrayList list) {
		// Null is ignored and the current list kept; otherwise the given list is used directly.
		if(list != null) events = list;
	}
	
	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int pos) {
		return events.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		EventViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_event_list, null);
			holder = new EventViewHolder();
			holder.title = (TextView) view.findViewById(R.id.event_title);
			holder.image = (ImageView) view.findViewById(R.id.event_image);
			view.setTag(holder);
		} else {
			holder = (EventViewHolder) view.getTag();
		}

		ApiResponse event = (ApiResponse)events.get(pos);
		
		// A null payload sets empty text, so a recycled row does not keep an older title.
		if(event.payload != null){
			holder.title.setText(event.payload);
		} else {
			holder.title.setText("");
		}
		
		// The message field is passed to the loader as the image source.
		bitmapUtils.display(holder.image, event.message);
		
		return view;
	}
}
