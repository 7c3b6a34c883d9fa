/*
 * Shows a route between two places on a Baidu map and lets the user switch between driving,
 * transit and walking. onCreate reads the start place, end place and mode from the intent. It then
 * sets up the map, the route-title ViewFlow and the RoutePlanSearch, and opens the matching mode
 * through onCarRoute, onBusRoute or onWalkRoute. setTransitPolicy, setDrivingPolicy and
 * onWalkRoute store any policy and start a search, whose results go to the listener registered in
 * initRouteSearch. The routeLines, selectedRoute and routeOverlay fields hold the current result,
 * which selectRoute, onActivityResult and onRouteDetail read. launchNavigation hands the same two
 * places to the navigation manager together with drivingPolicyCode.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.adapter.BusLineSummary;
import com.selsavo.cyxxm.adapter.RouteTitleAdapter;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.view.ZoomControlsView;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class CalcRouteActivity extends Activity {

	/**
	 * The search policies sent to the route search; setTransitPolicy and setDrivingPolicy change
	 * them, and the spinner is set back to them with the two getXxxPolicyIndex methods.
	 */
	private TransitPolicy transitPolicy = TransitPolicy.EBUS_TIME_FIRST;
	private DrivingPolicy drivingPolicy = DrivingPolicy.ECAR_TIME_FIRST;
	/**
	 * The navigation preference number passed to launchNavigator, kept alongside drivingPolicy. It
	 * is needed because codes 1 and 2 both map to ECAR_TIME_FIRST, so drivingPolicy alone cannot
	 * recover the spinner index.
	 */
	private int drivingPolicyCode = 1;

	/**
	 * Stays at (0, 0) unless onCreate finds intent extras, in which case it is rebuilt from
	 * startPlace.
	 */
	LatLng startLatLng = new LatLng(0, 0);
	PlaceInfo startPlace;
	PlaceInfo endPlace;
	/**
	 * Mode from the intent, as onCreate reads it: 1 is car, 2 is bus, 3 is walk.
	 */
	int travelMode = 1;

	RouteLine selectedRoute = null;
	/**
	 * Untyped result list. showBusLines casts it to transit lines, and selectRoute and
	 * onActivityResult index into it, so those paths expect it to hold TransitRouteLine items.
	 */
	List<?> routeLines = null;
	OverlayManager routeOverlay = null;

	MapView mapView = null;
	BaiduMap baiduMap = null;

	RoutePlanSearch routeSearch = null;

	RadioButton carRadio, busRadio, walkRadio;
	ProgressDialog progressDialog;
	Spinner policySpinner;
	LinearLayout naviLayout;
	ImageView naviDivider;
	ViewFlow viewFlow;
	RouteTitleAdapter routeAdapter;
	private ZoomControlsView zoomControls;
	UiSettings uiSettings;

	/**
	 * Receives message 1001, whose arg1 is the chosen route index, after a route is picked in
	 * onActivityResult.
	 */
	Handler handler = new RouteHandler(this);

	private RoutePlanModel routePlanModel=null;
    private MapGLSurfaceView glSurfaceView = null;
    private IRouteResultObserver routeResultObserver = new RoutePlanObserver(this);

	/**
	 * Converts dp to pixels and rounds to nearest by adding 0.5 before truncation, e.g. density
	 * 1.5 and 11 dp give 16.5 + 0.5 = 17 px.
	 */
	int dpToPx(float dp) {
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5F);
	}
	
	/**
	 * Builds the two-line transit summary: a chain of vehicle titles, then time, stop count and
	 * total walking distance. Walking steps add only their distance; steps with vehicle info add
	 * their title and passed-station count.
	 */
	private BusLineSummary buildTransitSummary(TransitRouteLine line) {
		List<TransitStep> steps = line.getAllStep();
		int myDistance = 0;
		int stops = 0;
		String titleLine = "";
		for (TransitStep step : steps) {
			if(step.getStepType()==TransitRouteStepType.WAKLING)
				myDistance += step.getDistance();
			VehicleInfo vehicleInfo = step.getVehicleInfo();
			if (vehicleInfo == null)
				continue;
			// title
			String title = vehicleInfo.getTitle();
			// A null or empty title is left out of the chain, but that step's stops are still
			// counted below.
			if (title == null || title.length() <= 0) {
			} else {
				if (titleLine.length() == 0) {
					titleLine = title;
				} else {
					titleLine += " > " + title;
				}
			}

			stops += vehicleInfo.getPassStationNum();
		}
		// Rounds seconds to the nearest minute: 89 s gives (89+30)/60 = 1 and 95 s gives 2.
		// Anything under 30 s gives 0, which is raised to 1 so a route never shows zero minutes.
		int myTime = (line.getDuration() + 30) / 60;
		if (myTime == 0) {
			myTime = 1;
		}
		String dstLine = "";
		String timeLine = String.format("%d分钟", myTime);
		String stopLine = String.format("%d站", stops);
		String distLine = "";
		// Below 1000 m the distance is shown in whole metres; from 1000 up it is kilometres with
		// one decimal, e.g. 2340 gives "2.3千米".
		if (myDistance < 1000) {
			distLine = String.format("%d米", myDistance);
		} else {
			distLine = String.format("%.1f千米", myDistance / 1000.0);
		}
		// The summary's name holds the vehicle chain and its address holds "time | stops | 步行
		// distance"; showBusLines and getRouteSummary read both.
		dstLine = String.format("%s | %s | 步行 %s", timeLine, stopLine,
				distLine);
		BusLineSummary titleItem = new BusLineSummary();
		titleItem.name = titleLine;
		titleItem.address = dstLine;
		return titleItem;
	}

	/**
	 * The extra keys "start", "end" and "mode" must match what onCreate reads back with
	 * getSerializable and getInt.
	 */
	public static void start(Activity ctx, PlaceInfo start, PlaceInfo end,
			int mode) {
		Intent myIntent = new Intent(ctx, CalcRouteActivity.class);
		myIntent.putExtra("start", start);
		myIntent.putExtra("end", end);
		myIntent.putExtra("mode", mode);
		ctx.startActivity(myIntent);
	}

	void showToast(final String msg) {
		Toast.makeText(CalcRouteActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Both points use the PlaceInfo longitude and latitude tagged as BD09_MC, and
	 * drivingPolicyCode is the route preference. isReal goes to the listener: onNavi and result
	 * code 1002 pass true, onSimu passes false. startPlace and endPlace must be set.
	 */
	private void launchNavigation(final boolean isReal) {

		 BNaviPoint sNode = new BNaviPoint(startPlace.longitude, startPlace.latitude, startPlace.name, BNaviPoint.CoordinateType.BD09_MC);
		 BNaviPoint eNode = new BNaviPoint(endPlace.longitude, endPlace.latitude, endPlace.name, BNaviPoint.CoordinateType.BD09_MC);
		 BaiduNaviManager.getInstance().launchNavigator(this, sNode, eNode,
		 drivingPolicyCode, true, 1, 
				 new NavigationStartListener(this, isReal));
		 
	}

    /**
     * Returns with a toast when offline. Otherwise any earlier progress dialog is cancelled first,
     * so only one is on screen, before the transit search starts. The city is fixed to "上海", and
     * routeSearch must already exist through initRouteSearch.
     */
    private void searchTransit()
    {
    	if(!ImageUtils.isNetworkAvailable(this))
    	{
    		showToast("网络未连接");
    		return;
    	}
    	if(progressDialog!=null) {progressDialog.cancel(); progressDialog=null;}
    	progressDialog=ProgressDialog.show(this, "正在搜索", "路径搜索中...");

    	PlanNode stNode = PlanNode.withLocation(new LatLng(startPlace.latitude, startPlace.longitude));
    	PlanNode enNode = PlanNode.withLocation(new LatLng(endPlace.latitude, endPlace.longitude));
    	routeSearch.transitSearch(new TransitRoutePlanOption().from(stNode).to(enNode).city("上海").policy(transitPolicy));
    }
    
	/**
	 * Text for the detail screen. Transit routes reuse buildTransitSummary joined by a newline;
	 * other routes use the same minute rounding and metre/kilometre rule on the whole line's
	 * duration and distance. Callers must ensure selectedRoute is not null.
	 */
	final String getRouteSummary()
	{
		String data;
		if(selectedRoute instanceof TransitRouteLine) {
			BusLineSummary summary=buildTransitSummary((TransitRouteLine)selectedRoute);
			data=summary.name+"\n"+summary.address;
		} else {
			int myTime = (selectedRoute.getDuration() + 30) / 60;
			if (myTime == 0) {
				myTime = 1;
			}
			String timeLine = String.format("%d分钟", myTime);
			
			String distLine = "";
			int myDistance = selectedRoute.getDistance();
			if (myDistance < 1000) {
				distLine = String.format("%d米", myDistance);
			} else {
				distLine = String.format("%.1f千米", myDistance / 1000.0);
			}
			data=String.format("%s %s", timeLine, distLine);
		}
		return data;
	}
    
	/**
	 * Creates the search once and registers the result listener. Repeat calls do nothing until
	 * onDestroy clears the field.
	 */
	private void initRouteSearch()
	{
		if(routeSearch==null) {
			routeSearch = RoutePlanSearch.newInstance();
			routeSearch.setOnGetRoutePlanResultListener(new RouteResultListener(this));
		}
	}

	/**
	 * Inverse of the switch in setTransitPolicy, so the bus spinner opens on the current policy; a
	 * policy not listed falls back to index 0.
	 */
	private int getTransitPolicyIndex()
	{
		int i=0;
    	if(transitPolicy==TransitPolicy.EBUS_TIME_FIRST)
    		i=0;
    	else if(transitPolicy==TransitPolicy.EBUS_TRANSFER_FIRST)
    		i=1;
    	else if(transitPolicy==TransitPolicy.EBUS_WALK_FIRST)
    		i=2;
    	else if(transitPolicy==TransitPolicy.EBUS_NO_SUBWAY)
    		i=3;
    	return i;
	}
	
	/**
	 * Maps the navigation codes 1, 4, 2, 32, 8 to spinner positions 0 to 4, the inverse of
	 * setDrivingPolicy; any other code gives 0.
	 */
	private int getDrivingPolicyIndex()
	{
		int i=0;
    	if(drivingPolicyCode==1)
    		i=0;
    	else if(drivingPolicyCode==4)
    		i=1;
    	else if(drivingPolicyCode==2)
    		i=2;
    	else if(drivingPolicyCode==32)
    		i=3;
    	else if(drivingPolicyCode==8)
    		i=4;
    	return i;
	}

	/**
	 * Builds one summary per transit line, gives the titles and second lines to the ViewFlow
	 * adapter, and opens the full list in BusLineListActivity.
	 */
	protected void showBusLines() {
		ArrayList<BusLineSummary> buslines = new ArrayList<BusLineSummary>();
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> more = new ArrayList<String>();
		for (TransitRouteLine line : (List<TransitRouteLine>) routeLines) {
			BusLineSummary summary=buildTransitSummary(line);
			buslines.add(summary);
			titles.add(summary.name);
			more.add(summary.address);
		}
		routeAdapter.setTitles(titles);
		routeAdapter.setMoreTexts(more);
		BusLineListActivity.start(this, buslines);
	}

	/**
	 * Acts only while the current route is a transit line. The id is first reduced by 5000, the
	 * count given to the ViewFlow in onCreate, then by the list size, e.g. 5003 with 3 routes
	 * gives 3, then 0. routeLines must not be empty because its size is a divisor.
	 */
	protected void selectRoute(int id) {
		if (selectedRoute instanceof TransitRouteLine) {
			id %= 5000;
			id %= routeLines.size();
			selectedRoute = (RouteLine) routeLines.get(id);
			// The map is cleared first so that only the newly chosen route is drawn; the overlay
			// also becomes the marker click handler.
			baiduMap.clear();
			TransitRouteOverlay overlay = new TransitOverlay(CalcRouteActivity.this,
					baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData((TransitRouteLine) routeLines.get(id));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

    
	/**
	 * Same offline check and single-dialog handling as searchTransit, but for driving, with
	 * drivingPolicy and no city.
	 */
	public void searchDriving()
	{
    	if(!ImageUtils.isNetworkAvailable(this))
    	{
    		showToast("网络未连接");
    		return;
    	}
    	if(progressDialog!=null) {progressDialog.cancel(); progressDialog=null;}
    	progressDialog=ProgressDialog.show(this, "正在搜索", "路径搜索中...");
    	PlanNode stNode = PlanNode.withLocation(new LatLng(startPlace.latitude, startPlace.longitude));
    	PlanNode enNode = PlanNode.withLocation(new LatLng(endPlace.latitude, endPlace.longitude));
    	routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode).policy(drivingPolicy));
	}

	protected void setTransitPolicy(int which)
	{
		// default shares case 0, so any position outside 0 to 3 picks time-first. Each change
		// immediately searches again.
		switch(which) {
		default:
		case 0:
			transitPolicy=TransitPolicy.EBUS_TIME_FIRST;
			break;
		case 1:
			transitPolicy=TransitPolicy.EBUS_TRANSFER_FIRST;
			break;
		case 2:
			transitPolicy=TransitPolicy.EBUS_WALK_FIRST;
			break;
		case 3:
			transitPolicy=TransitPolicy.EBUS_NO_SUBWAY;
			break;
		}
		searchTransit();
	}

	protected void setDrivingPolicy(int which)
	{
		// Sets the navigation code and the search policy together. Positions 0 and 2 both search
		// with ECAR_TIME_FIRST and differ only in the code given to navigation. Out-of-range
		// positions act like 0.
		switch(which) {
		default:
		case 0:
			drivingPolicyCode=1;
			drivingPolicy=DrivingPolicy.ECAR_TIME_FIRST;
			break;
		case 1:
			drivingPolicyCode=4;
			drivingPolicy=DrivingPolicy.ECAR_DIS_FIRST;
			
			break;
		case 2:
			drivingPolicyCode=2;
			drivingPolicy=DrivingPolicy.ECAR_TIME_FIRST;
			
			break;
		case 3:
			drivingPolicyCode=32;
			drivingPolicy=DrivingPolicy.ECAR_AVOID_JAM;
			
			break;
		case 4:
			drivingPolicyCode=8;
			drivingPolicy=DrivingPolicy.ECAR_FEE_FIRST;
			break;
		}
		searchDriving();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1002 starts real navigation whatever the request code was.
		if(resultCode==1002)
		{
			launchNavigation(true);
		}

		// For request 9002 the result code is used as the index of the chosen line in routeLines.
		// The map is redrawn as in selectRoute, and the index is then posted to the handler as
		// message 1001.
		if(requestCode==9002)
		{
			//选定的路线
			selectedRoute=(RouteLine)routeLines.get(resultCode);
			baiduMap.clear();
			TransitRouteOverlay overlay=new TransitOverlay(CalcRouteActivity.this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay=overlay;
			overlay.setData((TransitRouteLine)routeLines.get(resultCode));
			overlay.addToMap();
			overlay.zoomToSpan();
			Message msg = Message.obtain(handler);
			msg.what = 1001;
			msg.arg1=resultCode;
			handler.sendMessage(msg);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBack(View view)
	{
		finish();
	}

	/**
	 * Transit has no navigation, so those controls are hidden. The spinner is refilled from the
	 * buspolicy array and set to the current policy before the transit listener is attached.
	 */
	public void onBusRoute(View view)
	{
		initRouteSearch();
		
		naviDivider.setVisibility(View.GONE);
		naviLayout.setVisibility(View.GONE);
		policySpinner.setVisibility(View.VISIBLE);

		String[] spiList=getResources().getStringArray(R.array.buspolicy);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.myspinner_layout, spiList);
		policySpinner.setAdapter(adapter);
		int i=getTransitPolicyIndex();
		policySpinner.setSelection(i);
		policySpinner.setOnItemSelectedListener(new TransitPolicyListener(this));
	}

	/**
	 * Shows the navigation controls and loads the driving policy list. It relies on routeSearch
	 * having already been created in onCreate, since it does not call initRouteSearch itself.
	 */
	public void onCarRoute(View view)
	{
		
		naviDivider.setVisibility(View.VISIBLE);
		naviLayout.setVisibility(View.VISIBLE);
		policySpinner.setVisibility(View.VISIBLE);

		String[] spiList=getResources().getStringArray(R.array.calcpolicy);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.myspinner_layout, spiList);
		policySpinner.setAdapter(adapter);
		int i=getDrivingPolicyIndex();
		policySpinner.setSelection(i);
		policySpinner.setOnItemSelectedListener(new DrivingPolicyListener(this));
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calc_route);

		mapView=(MapView)findViewById(R.id.bmapView);
		
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		// Rotation gestures are turned off when the "2dlock" preference is true, and the map is
		// then centred on ImageUtils.getLocation().
		boolean lock2d = PreferenceHelper.getInstance().getBoolean(this,
				"2dlock", false);
		uiSettings.setRotateGesturesEnabled(!lock2d);

		MapStatusUpdate msu = MapStatusUpdateFactory
				.newLatLng(ImageUtils.getLocation().toLatLng());
		baiduMap.setMapStatus(msu);

		zoomControls = (ZoomControlsView) findViewById(R.id.main_zoom);
		zoomControls.setMapView(mapView);
		
		naviDivider = (ImageView) findViewById(R.id.calc_route_navi_divider);
		naviLayout = (LinearLayout) findViewById(R.id.calc_route_navi_layout);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mapView.showZoomControls(false);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		// The screen height in pixels is handed to the map-loaded callback.
		baiduMap
				.setOnMapLoadedCallback(new MapLoadedCallback(this, height));
		
        Bundle myBundle = this.getIntent().getExtras();
        if (myBundle != null)
        {
        	startPlace=(PlaceInfo)myBundle.getSerializable("start");
        	endPlace=(PlaceInfo)myBundle.getSerializable("end");
        	travelMode=myBundle.getInt("mode");
        	
    		startLatLng=new LatLng(startPlace.latitude, startPlace.longitude);
        }
        else
        	finish();

        routeAdapter=new RouteTitleAdapter(this);
        // 5000 is the same count that selectRoute reduces incoming ids by.
        viewFlow.setAdapter(routeAdapter, 5000);
        viewFlow.setOnViewSwitchListener(new CalcRouteSwitchListener(this));
        routeAdapter.setListener(new RouteDetailListener(this));
        
        carRadio=(RadioButton)findViewById(R.id.radioCar);
        busRadio=(RadioButton)findViewById(R.id.radioBus);
        walkRadio=(RadioButton)findViewById(R.id.radioWalk);
		if(travelMode==1)
			carRadio.setChecked(true);
		else if(travelMode==2)
			busRadio.setChecked(true);
		else if(travelMode==3)
			walkRadio.setChecked(true);
        
        // The spinner must be found before the mode methods below run, because each of them sets
        // its visibility.
        policySpinner=(Spinner)findViewById(R.id.spinner1);
        if(travelMode==1)
        {
			initRouteSearch();
        	onCarRoute(null);
        }
        else
        {
			initRouteSearch();
        	if(travelMode==3)
        		onWalkRoute(null);
        	else
        		onBusRoute(null);
        }
        
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The search is destroyed and cleared before the map view, so that initRouteSearch would
		// build a new one if it were called again.
		if(routeSearch!=null)
		{
			routeSearch.destroy();
			routeSearch=null;
		}
		mapView.onDestroy();
	}
	
	public void onNavi(View view)
	{
		launchNavigation(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		/**
		 * 在activity执行onPause时执行mMapView.onPause
		 */
		StatisticsAgent.onPause(this);
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		StatisticsAgent.onResume(this);
		/**
		 * 在activity执行onResume时执行mMapView. onResume
		 */
		mapView.onResume();
	}

	public void onRouteDetail(View view)
	{
		// The class of the first step decides which instruction list is built, so the step list
		// must have at least one entry. Only driving opens startDriveRoute; walking and transit
		// both use startWalkRoute.
		if(selectedRoute!=null && selectedRoute.getAllStep()!=null)
		{
			String title=getRouteSummary();
			Object first=selectedRoute.getAllStep().get(0);
			ArrayList<String> myList=new ArrayList<String>();
			boolean isDriving=false;
			if(first instanceof DrivingStep) {
				isDriving=true;
				for(DrivingStep dstep : (List<DrivingStep>)selectedRoute.getAllStep()) {
					myList.add(dstep.getInstructions());
				}
			}
			else if(first instanceof WalkingStep) {
				for(WalkingStep dstep : (List<WalkingStep>)selectedRoute.getAllStep()) {
					myList.add(dstep.getInstructions());
				}
			}
			else if(first instanceof TransitStep) {
				for(TransitStep dstep : (List<TransitStep>)selectedRoute.getAllStep()) {
					myList.add(dstep.getInstructions());
				}
			}
			if(isDriving)
				RouteDetailActivity.startDriveRoute(this, myList, title);
			else
			{
				RouteDetailActivity.startWalkRoute(this, myList, title);
			}
		}
	}

	public void onSimu(View view){
		launchNavigation(false);
	}

	/**
	 * Walking has no policy, so the spinner and navigation controls are all hidden and the walking
	 * search starts at once, with the same offline and dialog handling as the other searches.
	 */
	public void onWalkRoute(View view)
	{
		initRouteSearch();
		naviDivider.setVisibility(View.GONE);
		naviLayout.setVisibility(View.GONE);
		policySpinner.setVisibility(View.GONE);
    	if(!ImageUtils.isNetworkAvailable(this))
    	{
    		showToast("网络未连接");
    		return;
    	}
    	if(progressDialog!=null) {progressDialog.cancel(); progressDialog=null;}
    	progressDialog=ProgressDialog.show(this, "正在搜索", "路径搜索中...");
    	PlanNode stNode = PlanNode.withLocation(new LatLng(startPlace.latitude, startPlace.longitude));
    	PlanNode enNode = PlanNode.withLocation(new LatLng(endPlace.latitude, endPlace.longitude));
    	routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
	}
}
