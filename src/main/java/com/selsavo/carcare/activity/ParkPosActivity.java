/*
 * Edits a parking spot (ParkPos) on a Baidu map and returns it with result code 142 in a "parkpos"
 * extra. onCreate takes the passed ParkPos, or keeps a new one. It centres the map on the spot's
 * stored coordinates, or on the current location when none are stored, and reverse-geocodes that
 * centre. A single lazily created GeoCoder serves both forward and reverse lookups and reports to
 * one listener; it is destroyed in onDestroy. onSave checks the lot text and the distance from a
 * fixed reference point before returning the spot.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.fragment.ParkPos;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.statistics.agent.StatisticsAgent;

public class ParkPosActivity extends Activity {
	EditText cityInput;
	EditText addressInput;
	EditText lotInput;
	/**
	 * Map centre used by reverseGeocodeCenter; onCreate sets it before the first lookup.
	 */
	LatLng position;
	CheckBox defaultCheck;
	
	private MapView mapView;
	BaiduMap baiduMap;
	private UiSettings uiSettings;
	InfoWindow infoWindow;
	
	ParkPos parkPos=new ParkPos();
	
	private GeoCoder geoCoder=null;
	
	/**
	 * A null pos adds no extra, so the screen starts with a new, empty ParkPos.
	 */
	public static void start(Activity activity,ParkPos pos)
	{
		Intent intent=new Intent(activity,ParkPosActivity.class);
		if(pos!=null)
			intent.putExtra("parkpos", pos);
		activity.startActivityForResult(intent, 111);
	}
	
	final void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	void geocodeAddress(String city,String address)
	{
        this.ensureGeoCoder();
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }
	
	/**
	 * Created on first use only, so every geocode and reverse-geocode request goes through one
	 * instance and one listener.
	 */
	private void ensureGeoCoder()
	{
        if(geoCoder==null){
        	geoCoder=GeoCoder.newInstance();
        	geoCoder.setOnGetGeoCodeResultListener(new ParkPosGeoCoderListener(this));
        }
	}
	
	/**
	 * Starts the reverse lookup for position and animates the map there; position must be set
	 * first.
	 */
	protected void reverseGeocodeCenter()
	{
		this.ensureGeoCoder();
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(this.position));
        
        MapStatusUpdate msuUp = MapStatusUpdateFactory.newLatLng(this.position);
        baiduMap.animateMapStatus(msuUp);
    }
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkpos);
	
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null)
			this.parkPos=(ParkPos) bundle.getSerializable("parkpos");
		this.mapView=(MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		uiSettings=baiduMap.getUiSettings();
		// The "2dlock" preference, when true, turns off rotate gestures.
		boolean lock2d=PreferenceHelper.getInstance().getBoolean(this, "2dlock", false);
		uiSettings.setRotateGesturesEnabled(!lock2d);
		mapView.showZoomControls(false);
		baiduMap.setMyLocationEnabled(true);
		
		baiduMap.setOnMapLongClickListener(new ParkPosLongClickListener(this));
		mapView.showZoomControls(false);
		
		cityInput=(EditText) findViewById(R.id.parkpos_city);
		addressInput=(EditText) findViewById(R.id.parkpos_addr);
		lotInput=(EditText) findViewById(R.id.parkpos_lot);
		defaultCheck=(CheckBox) findViewById(R.id.id_check);
		// id 1 marks the default spot; onSave writes 1 or 0 back from the checkbox.
		if(this.parkPos.id==1)
			this.defaultCheck.setChecked(true);
		addressInput.setOnEditorActionListener(new ParkPosEditorActionListener(this));
		
		this.position=ImageUtils.getLocation().toLatLng();
		// Coordinates of 1 or less count as unset, so a new spot at 0,0 falls back to the current
		// location.
		if(this.parkPos.latitude>1 && this.parkPos.longitude>1)
			this.position=new LatLng(this.parkPos.latitude, parkPos.longitude);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(this.position, 16.0f);
        baiduMap.animateMapStatus(msu);
        
        this.reverseGeocodeCenter();
	}
	@Override
    protected void onPause() {
		// The MapView must get the activity's pause, resume and destroy calls.
		mapView.onPause();
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
    protected void onResume() {
		mapView.onResume();
		super.onResume();
		StatisticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The GeoCoder exists only if a lookup was made.
		if(geoCoder!=null)
			geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
	
	public void onSave(View btn)
	{
		// The address field becomes displayName, and the lot field becomes address.
		this.parkPos.id=defaultCheck.isChecked()?1:0;
		this.parkPos.displayName=this.addressInput.getText().toString();
		this.parkPos.address=this.lotInput.getText().toString();
		// Lot text shorter than 2 characters is rejected.
		if(parkPos.address.length()<2)
		{
			this.showToast("请填写车位信息");
			return;
		}
		// Distance in metres from the fixed reference point to the spot's stored coordinates, not
		// to the map centre; anything over 8000 m is rejected.
		double distance=DistanceUtil.getDistance(new LatLng(26.060647,119.30191), new LatLng(parkPos.latitude,parkPos.longitude));
		if(distance>8000)
		{
			this.showToast("此地址不在福州市三环以内，请重新选择！");
			return;
		}
		Intent intent=new Intent();
		intent.putExtra("parkpos", this.parkPos);
		this.setResult(142, intent);
		this.finish();
	}
}
