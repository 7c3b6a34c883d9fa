/*
 * Runs the home map screen. onCreate centres the map on the last saved location and wires the map
 * gesture and marker listeners. It then starts location updates once a second, initialises the
 * navigation engine and registers the one-key broadcast receiver. It also fires login, city,
 * camera and config requests, whose results arrive through callback objects built with this
 * activity. Camera markers are drawn from nearbyResult, and findNearbyPoint later searches that
 * same result to map a tapped marker back to its camera, so the two must stay in step. Buttons
 * that need a logged-in user store a pendingAction code before opening login, and onActivityResult
 * replays that action when login returns.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.activity.history.PlaceHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.Camera;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.EyeRepository;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.QueryResult;
import com.selsavo.cyxxm.api.TrafficApi;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.ImageUtils;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.view.ZoomControlsView;

import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Action that oneKeyReceiver is registered for in onCreate and unregistered for in onDestroy.
	 */
	public static String oneKeyDestAction = "com.selsavo.cyxxm.action.oneKeyDestEvent";

	LocationClient locationClient;
	public MainLocationListener locationListener = new MainLocationListener(this);
	boolean awaitingFirstFix = true;

	MapView mapView;
	BaiduMap baiduMap;
	UiSettings uiSettings;
	ZoomControlsView zoomControlsView;

	AlphaAnimation fadeInAnimation;
	AlphaAnimation fadeOutAnimation;

	ImageButton myPosButton;
	ImageButton tmcButton;
	ImageButton twoD3DButton;
	ImageButton globalEyeButton;

	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new MainMapStatusListener(this);
	boolean naviEngineReady = false;
	private BNaviEngineManager.NaviEngineInitListener naviEngineInitListener = new NaviInitListener(
			this);
	MainActionReceiver oneKeyReceiver = new MainActionReceiver(this);
	/**
	 * Set on the first showGpsDialog call, so the GPS prompt is considered at most once per
	 * activity instance even though onResume calls it every time.
	 */
	private boolean gpsDialogShown = false;
	BitmapDescriptor markerIcon = null;
	/**
	 * Markers currently drawn for cameras; clearMarkers removes each one from the map and then
	 * empties this list.
	 */
	ArrayList<Marker> nearbyMarkers = new ArrayList<Marker>();
	/**
	 * Result of the last camera query, replaced on every loadNearbyMarkers call, failed or not,
	 * and read by findNearbyPoint.
	 */
	QueryResult nearbyResult = new QueryResult();

	boolean globalEyeOpen = false;

	/**
	 * At most one progress dialog is held at a time; openVideo and onCall cancel any earlier one
	 * before showing a new one.
	 */
	ProgressDialog progressDialog;
	Handler handler = new MainLocationModeHandler(this);

	
	/**
	 * Rounds to the nearest pixel: at density 2.0, 10.3 dp gives (int)(20.6 + 0.5) = 21.
	 */
	int dpToPx(float dp) {
		DisplayMetrics d = getResources().getDisplayMetrics();
		return (int) (dp * d.density + 0.5f);
	}

	/**
	 * Non-forced refresh: if the query fails, the markers already on the map are left untouched.
	 */
	void searchNearby(LatLng pos) {
		loadNearbyMarkers(pos, false);
	}

	/**
	 * Queries cameras around pos, passing longitude before latitude, then replaces every marker
	 * with one per returned camera. With force false a failed query returns early and keeps the
	 * old markers; with force true the old markers are cleared anyway and new ones are drawn from
	 * whatever eyes the failed result holds.
	 */
	private void loadNearbyMarkers(LatLng pos, boolean force) {
		nearbyResult = EyeRepository.queryNearby(pos.longitude, pos.latitude);
		if (!nearbyResult.success && !force)
			return;
		clearMarkers();
		// The icon descriptor is created on first use and shared by every later marker.
		if (markerIcon == null)
			markerIcon = BitmapDescriptorFactory
					.fromResource(R.drawable.globaleye_icon);
		for (Camera c : nearbyResult.eyes) {
			LatLng p = new LatLng(c.lat, c.lon);
			MarkerOptions options = new MarkerOptions().position(p).icon(
					markerIcon);
			Marker marker = (Marker) baiduMap.addOverlay(options);
			nearbyMarkers.add(marker);
		}
	}

	// matches a marker to its camera by coordinates
	Camera findNearbyPoint(Marker m) {
		// Linear scan where both coordinates must match within 1e-6 degrees; a marker whose camera
		// is not in the current nearbyResult gives null.
		for (Camera c : nearbyResult.eyes) {
			LatLng p = m.getPosition();
			if (Math.abs(c.lon - p.longitude) > 1e-6)
				continue;
			if (Math.abs(c.lat - p.latitude) > 1e-6)
				continue;
			return c;
		}
		return null;
	}

	/**
	 * A null camera, such as an unmatched marker, is ignored. Otherwise a progress dialog is shown
	 * and the stream address is requested by camera id, with MainVideoLaunchCallback receiving the
	 * outcome.
	 */
	void openVideo(Camera c) {
		if (c == null)
			return;
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "正在获取",
				"获取视频地址中...");
		EyeRepository.requestStream(c.geyeId, new MainVideoLaunchCallback(this, c));
	}

	/**
	 * Each of the two buttons is handled by its own listener object holding this activity.
	 */
	void showTipDialog(String message) {
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(message)
				.setPositiveButton("下次不再提示", new OnekeyHintNeverShowListener(this))
				.setNegativeButton("直接拨打电话", new OnekeyHintDismissListener(this))
				.show();
	}

	/**
	 * Opening forces a reload at the current map centre, so markers are redrawn even when the
	 * query fails; closing removes all markers.
	 */
	private void setGlobalEyeEnabled(boolean open) {
		globalEyeOpen = open;
		if (open) {
			globalEyeButton.setBackgroundResource(R.drawable.globaleye_open);
			loadNearbyMarkers(baiduMap.getMapStatus().target, true);
		} else {
			globalEyeButton.setBackgroundResource(R.drawable.globaleye_close);
			clearMarkers();
		}
	}

	/**
	 * Reads stored credentials; an empty phone or password clears the current user instead of
	 * logging in. The merchant login is attempted only when the user credentials are present, and
	 * the two requests are started without waiting on each other.
	 */
	private void autoLogin() {
		String phone = PreferenceHelper.getInstance().getString(getApplicationContext(), "userPhone", "");
		if (phone.length() == 0) {
			CurrentUser.getInstance().clear();
		} else {
			String pwd = PreferenceHelper.getInstance().getString(getApplicationContext(), "userPwd", "");
			if (pwd.length() == 0) {
				CurrentUser.getInstance().clear();
			} else {
				ApiClient.login(phone, pwd, new AutoLoginCallback(this));
				
				String acct = PreferenceHelper.getInstance().getString(getApplicationContext(), "bmaccount", "");
				String pwd2 = PreferenceHelper.getInstance().getString(getApplicationContext(), "bmpwd", "");
				if (acct.length() == 0 || pwd2.length() == 0) {
					UserSession.getInstance().clear();
				} else {
					MerchantApi.merchantLogin(acct, pwd2, new UserCallback(this));
				}
			} 
		}
	}

	private void loadConfig() {
		ApiClient.checkForUpdate(new VersionCallback(this));
	}

	final void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Starts three requests whose results go to callbacks bound to this activity; none of them is
	 * awaited.
	 */
	private void initCallbacks() {
		ApiClient.getLoadPage(new WelcomeImageCallback(this));
		MerchantApi.getAd1List(new MainAd1ListCallback(this));
		MerchantApi.getAd2List(new MainAd2ListCallback(this));
	}

	/**
	 * Both fades last 500 ms. Only myPosButton gets a click listener here; the other buttons are
	 * kept so their backgrounds can be switched later.
	 */
	private void initButtons() {
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(500);
		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(500);

		myPosButton = (ImageButton) findViewById(R.id.main_mypos);
		myPosButton.setOnClickListener(new LocateClickListener(this));
		tmcButton = (ImageButton) findViewById(R.id.main_tmc);
		twoD3DButton = (ImageButton) findViewById(R.id.main_2d3d);
		globalEyeButton = (ImageButton) findViewById(R.id.main_globaleye);
	}

	/**
	 * Returns the external storage root, or null when storage is not mounted; the value goes
	 * straight to the navigation engine init.
	 */
	private String getSdcardPath() {
		String sdcardPath = null;
		boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist)
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		return sdcardPath;
	}

	private void registerOneKeyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(oneKeyDestAction);
		registerReceiver(oneKeyReceiver, filter);
	}

	/**
	 * Shows nothing when the checkgpson preference is off (it defaults to on) or when the gps
	 * provider is already enabled. The never-show checkbox is passed to both button listeners so
	 * either choice can record it.
	 */
	private void showGpsDialog() {
		if (gpsDialogShown)
			return;
		gpsDialogShown = true;
		boolean gpsOn = PreferenceHelper.getInstance().getBoolean(
				getApplicationContext(), "checkgpson", true);
		if (!gpsOn)
			return;
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (locationManager.isProviderEnabled("gps"))
			return;

		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.view_check_gpson, null);
		CheckBox neverShowCheckBox = (CheckBox) v
				.findViewById(R.id.checkgps_nevershow);

		new AlertDialog.Builder(this).setView(v).setTitle("请打开GPS开关")
				.setPositiveButton("开启", new LocationSettingsDialogListener(this, neverShowCheckBox))
				.setNegativeButton("取消", new LocationCancelDialogListener(this, neverShowCheckBox)).create()
				.show();
	}

	/**
	 * Returns quietly when no place has been selected.
	 */
	final void showOneKeyDialog() {
		if (!PlaceHistory.getInstance().hasSelected())
			return;
		PlaceInfo info = PlaceHistory.getInstance().getSelected();
		new AlertDialog.Builder(this)
				.setTitle("一键导航目的地")
				.setMessage(
						info.name + "\n" + info.address
								+ "\n")
				.setPositiveButton("导航", new SearchResultDialogListener(this, info))
				.setNegativeButton("取消", null).show();
		// Clears the selection right after the dialog is shown, not on a button press, so the next
		// onResume does not show the same place again.
		PlaceHistory.getInstance().setSelected((PlaceInfo) null);
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	final void dialPhone() {
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + "4000000000"));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Each marker must be removed from the map before the list is cleared, or it would stay drawn
	 * with no reference left to remove it.
	 */
	private void clearMarkers() {
		for (Marker m : nearbyMarkers) {
			m.remove();
		}
		nearbyMarkers.clear();
	}

	private boolean isLoggedIn() {
		return CurrentUser.getInstance().isLoggedIn();
	}

	/**
	 * Records the button that needed login (1 for onWeiZhang, 2 for onCall, 3 for onHuodong) so
	 * onActivityResult can replay it.
	 */
	private void requestLogin(int action) {
		pendingAction = action;
		
		MyLoginActivity.launch(this);
	}

	/**
	 * 0 means no action is pending.
	 */
	int pendingAction = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//init button bar
		initButtons();

		// map related
		currentPoint = PreferenceHelper.getInstance().loadLocation(this);
		// currentPoint and city must be loaded before the map status below is built from
		// currentPoint.
		city = PreferenceHelper.getInstance().getString(this, "mycity", "");
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		zoomControlsView = (ZoomControlsView) findViewById(R.id.main_zoom);
		zoomControlsView.setMapView(mapView);

		uiSettings.setCompassEnabled(true);
		// Opens at zoom level 16 on the saved location.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
				currentPoint.toLatLng(), 16);
		baiduMap.setMapStatus(u);

		mapView.showZoomControls(false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		// Screen height in pixels is handed to the map-loaded callback.
		baiduMap.setOnMapLoadedCallback(new MainMapLoadedCallback(this, height));
		baiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
		baiduMap.setMyLocationEnabled(true);

		baiduMap.setOnMapClickListener(new MainMapClickListener(this));
		
		baiduMap.setOnMapLongClickListener(new MainMapLongClickListener(this));
		baiduMap.setOnMapTouchListener(new MainMapTouchListener(this));
		baiduMap.setOnMarkerClickListener(new MainMarkerClickListener(this));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		// Requests GPS use, bd09ll coordinates and a fix every 1000 ms.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		// Baidu navi engine
		{
			// The storage path passed here may be null when external storage is not mounted.
			BaiduNaviManager.getInstance().initEngine(this,
					getSdcardPath(), naviEngineInitListener,
					new LbsAuthResultListener(this));
		}

		// register one key event
		registerOneKeyReceiver();

		autoLogin();

		TrafficApi.loadCities(this);

		// init global eye stuff
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		EyeRepository.setImsi(telephonyManager.getSubscriberId());
		EyeRepository.preloadCameras(this);

		// register api callbacks
		initCallbacks();
		
		loadConfig();
	}

	@Override
	protected void onDestroy() {
		// Undoes the receiver registration from onCreate, then saves currentPoint for the next
		// start.
		unregisterReceiver(oneKeyReceiver);

		PreferenceHelper.getInstance().saveLocation(this, currentPoint);
		// An empty city is not saved, so an earlier saved city is kept.
		if (city != null && !city.isEmpty())
			PreferenceHelper.getInstance().saveString(this, "mycity", city);

		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		com.statistics.agent.StatisticsAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.statistics.agent.StatisticsAgent.onResume(this);
		mapView.onResume();
		boolean lock = PreferenceHelper.getInstance().getBoolean(this,
				"2dlock", false);
		// When the 2dlock preference is set, rotate gestures are turned off.
		uiSettings.setRotateGesturesEnabled(lock ? false : true);

		// prompt to show
		showOneKeyDialog();
		showGpsDialog();
		super.onResume();
	}

	public void on2D3D(View v) {
		// Toggles tilt: an overlook that truncates to 0 becomes -45, and any other value returns
		// to 0, with the rest of the map status kept.
		int newOverlookAngle = ((int) baiduMap.getMapStatus().overlook == 0 ? -45 : 0);
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
						.overlook(newOverlookAngle).build());
		baiduMap.animateMapStatus(u);
	}

	public void onGlobalEye(View v) {
		if (globalEyeOpen)
			setGlobalEyeEnabled(false);
		else
			setGlobalEyeEnabled(true);
	}

	/**
	 * The button background follows the traffic layer state after each toggle.
	 */
	public void onTraffic(View v) {
		if (baiduMap.isTrafficEnabled()) {
			baiduMap.setTrafficEnabled(false);
			tmcButton.setBackgroundResource(R.drawable.main_tmc_u);
		} else {
			baiduMap.setTrafficEnabled(true);
			tmcButton.setBackgroundResource(R.drawable.main_tmc_d);
		}
	}

	String city = "";
	GeoPoint currentPoint = new GeoPoint();

	/**
	 * Opens WeiZhangCarActivity only for a logged-in user; otherwise login is requested with
	 * pending action 1.
	 */
	public void onWeiZhang(View v) {
		if (isLoggedIn())
			WeiZhangCarActivity.launch(this);
		else
			requestLogin(1);
	}

	public void onXiChe(View v) {
		WashCarActivity.start(this);
	}

	/**
	 * Needs login, using pending action 2. It first reports the location from
	 * ImageUtils.getLocation, then takes one of three paths: dial at once if noshowOnekeyhint is
	 * set, show a stored onekeyhint text if there is one, or fetch the hint behind a progress
	 * dialog.
	 */
	public void onCall(View v) {
		if (!isLoggedIn()) {
			requestLogin(2);
			return;
		}

		{
			GeoPoint pt = ImageUtils.getLocation();
			ApiClient.reportLocation(CurrentUser.getInstance().userId,
					pt.longitude, pt.latitude, new MainVoidCallback(this));
		}

		// 是否弹出申请式一键call ?
		if (PreferenceHelper.getInstance().getBoolean(this,
				"noshowOnekeyhint", false) == true) {
			dialPhone();
		} else {
			String hint = PreferenceHelper.getInstance().getString(this,
					"onekeyhint", "");
			if (hint.length() > 0) {
				showTipDialog(hint);
			} else {
				if (progressDialog != null) {
					progressDialog.cancel();
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(this,
						"正在获取一键客服提示语", "获取中...");
				ApiClient.getHint(new MainHintCallback(this));
			}
		}
	}

	public void onHuodong(View v) {
		if (isLoggedIn())
			EventActivity.start(this);
		else
			requestLogin(3);
	}

	public void onMy(View v) {
		MyActivity.start(this);
	}
	
	/**
	 * The merchant session, not the current user, decides between the merchant screen and the
	 * merchant login.
	 */
	public void onSeller(View v) {
		if (UserSession.getInstance().isLoggedIn()) {
			BusinessmanActivity.start(this);
		} else {
			BMLoginActivity.start(this);
		}
	}
	
	public void onSearch(View v) {
		SearchInputActivity.start(this);
	}

	public void onVoice(View v) {
		VoiceRecognitionActivity.start(this);
	}
	
	public void onNear(View v) {
		NearSearchActivity.launch(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch uses resultCode only and ignores requestCode. 119 carries a search keyword
		// under key, and 612 sends userType 0 to the promotion release screen and any other type
		// to the merchant screen.
		if (resultCode == 119) {
			String keyword = data.getStringExtra("key");
			SearchResultActivity.startWithKeyword(this, keyword, "");
		} else if (resultCode == 612) {
			if (UserSession.getInstance().userType == 0) {
				PromotionalInfoReleaseActivity.start(this);
			} else {
				BusinessmanActivity.start(this);
			}
		}
		
		// Checked apart from the chain above; the pending action is replayed only if the user is
		// now logged in.
		if (resultCode == 912) {
			if (CurrentUser.getInstance().isLoggedIn()) {
				if (pendingAction == 1)
					onWeiZhang(null);
				else if (pendingAction == 2)
					onCall(null);
				else if (pendingAction == 3)
					onHuodong(null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
