/*
 * Feeds VehicleSummary rows into a list and reuses row views through CarViewHolder. Each row loads
 * the thumbnail with BitmapUtils and shows the plate, with the VIN in parentheses when present,
 * above the model.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.VehicleSummary;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CarAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list; every element must be a VehicleSummary, or the cast in getView fails.
	 */
	private ArrayList cars = new ArrayList();
	BitmapUtils bitmapUtils;

	public CarAdapter(Context context) {
		super();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	public void setCars(ArrayList list) {
		// A null list is ignored and the previous one kept. A non-null list is used directly, not
		// copied.
		if(list != null) cars = list;
	}
	
	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int pos) {
		return cars.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		CarViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// its tag is reused.
		if (view == null) {
			view = View.inflate(context, R.layout.adapter_mycar, null);
			holder = new CarViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.id_image);
			holder.title = (TextView) view.findViewById(R.id.mycar_title);
			holder.info = (TextView) view.findViewById(R.id.mycar_info);
			view.setTag(holder);
		} else {
			holder = (CarViewHolder) view.getTag();
		}

		VehicleSummary vehicle = (VehicleSummary)cars.get(pos);
		bitmapUtils.display(holder.photo, vehicle.thumbnail);
		
		String plate = vehicle.plate;
		// For example, plate "A123" with vin "X9" gives "A123(X9)". A null or empty vin leaves the
		// plate unchanged.
		if(vehicle.vin != null && vehicle.vin.length() > 0){
			plate = plate + "(" + vehicle.vin + ")";
		}
		
		holder.title.setText(plate);
		holder.info.setText(vehicle.model);
		
		return view;
	}
}
