/*
 * Lists four fixed subscription combos (1, 3, 6 and 12 months) with their prices. One is marked
 * with a checked radio image, chosen by a stored position that getView reads.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import java.util.ArrayList;

public class ComboAdapter extends BaseAdapter {
	Context context;
	ArrayList combos;
	
	public ComboAdapter(Context context) {
		super();
		this.context = context;
		this.combos = new ArrayList();
		
		// Each price here is ten per month: 1→10, 3→30, 6→60, 12→120.
		addCombo(1, 10, "开通1个月套餐");
		addCombo(3, 30, "开通3个月套餐");
		addCombo(6, 60, "开通半年套餐");
		addCombo(12, 120, "开通一年套餐");
	}
	
	private void addCombo(int months, int price, String name){
		Combo combo = new Combo();
		combo.months = months;
		combo.price = price;
		combo.name = name;
		combos.add(combo);
	}
	
	/**
	 * Defaults to the first combo. setSelected only stores the index, so the check moves when rows
	 * are next drawn.
	 */
	private int selected = 0;
	public void setSelected(int pos){
		selected = pos;
	}
	
	@Override
	public int getCount() {
		return combos.size();
	}

	@Override
	public Object getItem(int pos) {
		return combos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		ComboViewHolder holder;
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_mycombo, null);
			holder = new ComboViewHolder();
			holder.name = (TextView) view.findViewById(R.id.mycombo_name);
			holder.price = (TextView) view.findViewById(R.id.mycombo_price);
			holder.check = (ImageView) view.findViewById(R.id.mycombo_check);
			view.setTag(holder);
		} else {
			holder = (ComboViewHolder) view.getTag();
		}

		Combo combo = (Combo)combos.get(pos);
		holder.name.setText(combo.name);
		// A price of 60 shows as "60元".
		holder.price.setText(combo.price + "元");
		
		// Both branches set the image, so a recycled row never keeps a stale check.
		if(selected == pos){
			holder.check.setBackgroundResource(R.drawable.radio_check_d);
		}else{
			holder.check.setBackgroundResource(R.drawable.radio_check_u);
		}
		
		return view;
	}
}
