/*
 * Lists voice-recognition result strings, one per row, and reports the tapped text through a
 * VoiceResultListener. The inflated layout's root must itself be a TextView, because getView casts
 * the whole row to one. Items must be CharSequence to bind and String for the click cast.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class VoiceResultAdapter extends BaseAdapter {
	private Context context;
	ArrayList items = new ArrayList();
	VoiceResultListener listener;
	
	public VoiceResultAdapter(Context ctx) {
		context = ctx;
	}
	
	public void setListener(VoiceResultListener l) {
		listener = l;
	}
	
	/**
	 * Replaces the list by reference and ignores null. It does not refresh the list by itself.
	 */
	public void setItems(ArrayList l) {
		if (l != null) {
			items = l;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		VoiceResultHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_voice_recog_result, null);
			holder = new VoiceResultHolder();
			// The row view is the text view, so no findViewById is needed.
			holder.text = (TextView)view;
			view.setTag(holder);
		} else {
			holder = (VoiceResultHolder)view.getTag();
		}
		
		holder.text.setText((CharSequence)items.get(position));
		holder.text.setClickable(true);
		// A new listener is created on each bind so that a recycled row reports the position it
		// now shows.
		holder.text.setOnClickListener(new VoiceResultClickListener(this, position));

		return view;
	}
}
