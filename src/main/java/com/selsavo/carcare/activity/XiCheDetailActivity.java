/*
 * Detail screen for a place passed as a PlaceInfo in the "poi" extra. onCreate shows its name, its
 * address and its straight-line distance from the location held by ImageUtils, and hides the call
 * button when there is no phone number. onCall opens the dialer with that number. onNavi converts
 * the place back to a PoiInfo and starts Baidu navigation from the current location to it.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BNaviPoint.CoordinateType;
import com.baidu.navisdk.BaiduNaviManager;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.util.ImageUtils;

public class XiCheDetailActivity extends Activity{
	ImageView imageView;  
    TextView nameView;
    TextView addrView;
    TextView infoView;
    TextView introView;
    
    TextView callView;
    
    PlaceInfo poi;
	

	/**
	 * Converts the Baidu PoiInfo into a PlaceInfo so it can travel as a Serializable extra.
	 */
	public static void launch(Activity activity, PoiInfo poi){
		Intent intent = new Intent(activity, XiCheDetailActivity.class);
		intent.putExtra("poi", PlaceInfo.fromPoiInfo(poi));
		activity.startActivity(intent);
	}
	
	private void navigate(PoiInfo poi) {
		// Both points are tagged BD09_MC; the start has an empty name and the end is named by the
		// place's address.
		BNaviPoint start = new BNaviPoint(ImageUtils.getLocation().longitude,
				ImageUtils.getLocation().latitude, "", CoordinateType.BD09_MC);
		BNaviPoint end = new BNaviPoint(poi.location.longitude,
				poi.location.latitude, poi.address, CoordinateType.BD09_MC);

		BaiduNaviManager.getInstance().launchNavigator(this,
				start, end, 2, true, 1, new NaviStartListener(this));
	}
	
	public void onBack(View view){
		finish();
	}
	
	public void onCall(View view){
		if (poi==null || poi.phone==null || poi.phone.length()==0)
			return;
		
	    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+poi.phone));
	    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_xiche_detail);
		
	    imageView = (ImageView) findViewById(R.id.xiche_detail_img);  
	    nameView = (TextView) findViewById(R.id.xiche_detail_name);  
	    addrView = (TextView) findViewById(R.id.xiche_detail_addr);  
	    infoView = (TextView) findViewById(R.id.xiche_detail_info);
	    introView = (TextView) findViewById(R.id.xiche_detail_intro);
	    
	    callView = (TextView) findViewById(R.id.xiche_call);

		Bundle extras = getIntent().getExtras();
		// Without extras, poi stays null, leaving the views as the layout defines them and the
		// call button visible.
		if (extras != null) {
			poi = (PlaceInfo)extras.getSerializable("poi");
		}
		
		if (poi != null) {
			nameView.setText(poi.name);
			addrView.setText(poi.address);
			
			// DistanceUtil.getDistance gives metres as a double, and the cast truncates it.
			int nDis = (int)DistanceUtil.getDistance(ImageUtils.getLocation().toLatLng(), new LatLng(poi.latitude, poi.longitude));

			String diss;
			// Below 1000 m the distance shows in metres, otherwise in whole kilometres by integer
			// division: 850 gives " 850 m" and 2750 gives " 2 km".
			if (nDis<1000)
				diss = String.format(" %d m", nDis);
			else
				diss = String.format(" %d km", nDis/1000);
			
			infoView.setText(diss);
			
		}
		
		if (poi!=null && (poi.phone==null || poi.phone.length()==0))
			callView.setVisibility(View.GONE);
	}
	
	public void onNavi(View view){
		navigate(poi.toPoiInfo());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.statistics.agent.StatisticsAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.statistics.agent.StatisticsAgent.onResume(this);
	}
	
}
