/*
 * Supplies a fixed list of seven vehicle-type labels, each row a TextView 46 dp tall, reused
 * through CarTypeViewHolder.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class CarTypeAdapter extends BaseAdapter {
	Context context;
	ArrayList types = new ArrayList();
	
	public CarTypeAdapter(Context context) {
		super();
		this.context = context;
		String[] carTypes=new String[]{"大型汽车","小型汽车","使馆汽车","领馆汽车",
									"港澳出入境车","外籍汽车","两、三轮摩托车"};
		for (int i = 0; i < carTypes.length; i++) {
			types.add(carTypes[i]);
		}
		
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 46 dp gives 46*1.5+0.5 = 69.5, which truncates
	 * to 69.
	 */
	private int dpToPx(float dp) { 
		 final float scale = context.getResources().getDisplayMetrics().density;
		 return (int) (dp * scale + 0.5f);  
	}
	
	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int pos) {
		return types.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		View view;
		CarTypeViewHolder holder;
		
		if (arg1 == null) {
			
			view = View.inflate(context, R.layout.adapter_cartype, null);
			// The height is set only on first inflation; recycled rows keep the params they
			// already have.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, dpToPx(46));
			view.setLayoutParams(param);
			holder = new CarTypeViewHolder();
			// The inflated layout's root is itself the TextView, so the holder points at the row
			// view.
			holder.text = (TextView) view;
			view.setTag(holder);
		} else {
			view = arg1;
			holder = (CarTypeViewHolder) view.getTag();
		}

		String text = (String)types.get(pos);
		holder.text.setText(text);
		
		return view;
	}
}
