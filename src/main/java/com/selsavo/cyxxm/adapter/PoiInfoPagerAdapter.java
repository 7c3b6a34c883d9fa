/*
 * Supplies place cards for a paging view from a list of PoiInfo, with three setters that choose
 * the mode. setPoi shows one place with a plain title, and setPois numbers several places.
 * setSearchResults also numbers them, and it shows the detail view and makes the title clickable.
 * getView fills each card with title, distance and address, a navigate-or-start button chosen by
 * startMode, and click listeners that pass the card's place to the PoiInfoListener.
 */
package com.selsavo.cyxxm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiInfoPagerAdapter extends BaseAdapter 	
{

	private Context context;
	private List pois = new ArrayList();
	PoiInfoListener listener = null;
	/**
	 * Read when a card is bound, to pick its label and icon, and again when its button is clicked,
	 * to pick onSetStart or onNavi.
	 */
	boolean startMode;
	private boolean showDetail = false;
	private boolean singleResult = false;
	
	public PoiInfoPagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Reuses the current list object, so if that list came from setPois or setSearchResults, the
	 * caller's list is emptied too; null is ignored.
	 */
	public void setPoi(PoiInfo poi) {
		if (poi != null) {
			showDetail = false;
			pois.clear();
			pois.add(poi);
			singleResult = true;
		}
	}

	public void setListener(PoiInfoListener l) {
		listener = l;
	}
	
	public void setSearchResults(List searchResults) {
		showDetail = true;
		if (searchResults != null) {
			// Keeps the caller's list itself; with null the current list is cleared instead.
			pois = searchResults;
		} else {
			pois.clear();
		}
		singleResult = false;
	}

	public void setStartMode(boolean mode) {
		startMode = mode;
	}

	public void setPois(List poiItems) {
		showDetail = false;
		if (poiItems != null) {
			pois = poiItems;
		} else {
			pois.clear();
		}
		singleResult = false;
	}

	// Only one page is shown as-is; several pages repeat endlessly.
	@Override
	public int getCount() {
		return pois.size() <= 1 ? pois.size() : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the same way getView does, e.g. with 3 places position 7 gives 7 % 3 = 1, the
		// second place; with no places it returns null.
		return pois.size() == 0 ? null : pois.get(position % pois.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiInfoViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_poiinfo, null);
			holder = new PoiInfoViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.poiinfo_name);
			holder.addrView = (TextView) convertView
					.findViewById(R.id.poiinfo_address);
			holder.setDestView = (FrameLayout) convertView
					.findViewById(R.id.poiinfo_setdest);
			holder.naviView = (FrameLayout) convertView
					.findViewById(R.id.poiinfo_set2navi);
			holder.naviText = (TextView) convertView
					.findViewById(R.id.poiinfo_tv_set2navi);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.poiinfo_titlelay);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.poiinfo_detail);
			convertView.setTag(holder);
		}else {
			holder = (PoiInfoViewHolder) convertView.getTag();
		}
		// Set before the empty check, so even an empty card matches the current mode.
		if (showDetail)
			holder.detailView.setVisibility(View.VISIBLE);
		else
			holder.detailView.setVisibility(View.GONE);

		if (pois.size() == 0) {
			return convertView;
		}
		int index = position % pois.size();
		PoiInfo poiPage = (PoiInfo) pois.get(index);
		if (singleResult) {
			holder.titleView.setText(poiPage.name);
		}else {
			// Numbering starts at 1 from the wrapped index, e.g. index 1 puts "2. " before the
			// name.
			holder.titleView.setText(""
					+ Integer.toString(index + 1) + ". " + poiPage.name);
		}
		
		// Under 1000 the distance is shown in m, otherwise in km with one decimal, e.g. 1234 gives
		// " 1.2 km"; a non-empty address is then added after " | ".
		int distance = (int)DistanceUtil.getDistance(ImageUtils.getLocation().toLatLng(), poiPage.location);
		String addrStr;
		if (distance < 1000)
			addrStr = String.format(" %d m",distance);
		else
			addrStr = String.format(" %.1f km", distance/1000.0);
		
		String addr = poiPage.address;
		
		if (addr != null && addr.length() > 0) {
			addrStr += " | " + addr;
		}
		
		holder.addrView.setText(addrStr);
		
		if (startMode) {
			holder.naviText.setText(context.getString(R.string.poiinfo_setasstart));
			
			Drawable drawable= context.getResources().getDrawable(R.drawable.route_simu_icon);  
			// Bounds are set by hand because setCompoundDrawables draws the drawable with the
			// bounds it already has.
			drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
			holder.naviText.setCompoundDrawables(drawable, null, null, null);
		} else {
			holder.naviText.setText(context.getString(R.string.poiinfo_set2navi));
			Drawable drawable= context.getResources().getDrawable(R.drawable.route_navi_icon);  
			drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
			holder.naviText.setCompoundDrawables(drawable, null, null, null);
		}
		
		// Each listener holds this card's place, so a click reports the place shown; a reused card
		// outside search results loses its title listener.
		holder.naviView.setOnClickListener(new PoiNaviClickListener(this, poiPage));
		
		holder.setDestView.setOnClickListener(new PoiSetDestinationClickListener(this, poiPage));
		if (showDetail) {
			holder.titleLayout.setOnClickListener(new PoiTitleClickListener(this, poiPage));
		} else {
			holder.titleLayout.setOnClickListener(null);
		}
		
		return convertView;
	}

}
