/*
 * Runs a stream player activity on LibVLC, which renders into a GLSurfaceView through Vout.
 * onCreate reads the stream URL, title, network type, link type and error-display flag from the
 * intent extras. It then picks TCP or UDP transport in processNet, starts reading the media,
 * registers a MyReceiver for "com.ffcs.qqy.msg" broadcasts and holds a screen wake lock. The
 * receiver and listeners call back into retry() and back(), sharing package-visible view and state
 * fields. The static activityList is checked by launch and onCreate to refuse a second player, and
 * onDestroy releases the player, receiver and wake lock.
 */
package vlc.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import vlc.android.domain.NetworkHttpManager;

public class VLC extends Activity {
	private final static String TAG = "VLC_Activity";
	/**
	 * These are the values of playStatus; back() computes play time only for SUCCESS_PLAY_STATE.
	 */
	final static int FAIL_PLAY_STATE = 0;
	final static int SUCCESS_PLAY_STATE = 1;
	private final static int SUB_FAIL_PLAY_STATE = 3;
	/**
	 * Link-type codes compared with the linkType extra in processNet, which tests only ALL, NET
	 * and NET_AND_WAP.
	 */
	private final static int LINK_NET_ALL = 0;
	private final static int LINK_NET_NET = 1;
	private final static int LINK_NET_WAP = 2;
	private final static int LINK_NET_WIFI = 3;
	private final static int LINK_NET_NET_AND_WAP = 4;
	private final static int LINK_NET_NET_AND_WIFI = 5;
	private final static int LINK_NET_WAP_AND_WIFI = 6;
	private final static int TCP = 1;
	private final static int UDP = 2;
	private final static int TCP_AND_UDP = 3;
	
	/**
	 * Set in onCreate once the single-instance check passes, and returned by getActivityContext.
	 */
	public static VLC sInstance;
	
	private Vout mVout;
	
	public final static Float VERSION = 1.01f;
	public static boolean isPlayingBack = false;
	/**
	 * Static and shared with MyReceiver and ErrorDialogClickListener. It is true while buffering
	 * is below 100%, which makes back() record zero play time.
	 */
	public static boolean isLoading = false;
	public boolean isVideoLoading = true;
	/**
	 * Set when buffering reaches 100%, or just before leaving on an unusable network; back()
	 * subtracts it from the current time.
	 */
	long startTime;
	LibVLC mLibVlc = null;
	private BroadcastReceiver receiver;
	private PowerManager.WakeLock mWakeLock;
	

	/*------全球眼播放页布局-------*/
	private LinearLayout play_title_bar_ll;
	private TextView geyeNameTextView;
	private ImageButton backImageButton;
	private ImageView addFavImageView;
	
	ProgressBar progressBar;
	TextView loadProgressTextView;
	LinearLayout video_play_block;
	LinearLayout video_load_block;
	int playStatus;
	/**
	 * Overwritten from the intent in onCreate; a missing extra gives 0, which hides the return
	 * code in the error message.
	 */
	int showPlayErrorFlag = 1;
	public static List activityList = new LinkedList();
	
	/**
	 * A StringBuilder so that MyReceiver can rewrite it in place before showing the dialog.
	 */
	StringBuilder errorMessage = new StringBuilder("视频访问人数过多，请稍后再试。");
	private String rtspUrl;
	private long playLongTime;
	
	/**
	 * For example, a stream that became ready at 10000 ms and is left at 25000 ms gives
	 * playLongTime 15000. While still loading it gives 0, and after a failure the value is left
	 * unchanged. returnCode is reset in every case.
	 */
	final void back(){
		if(playStatus == SUCCESS_PLAY_STATE){
			if(isLoading){
				playLongTime = 0L;
			}else{
				playLongTime = System.currentTimeMillis() - startTime;
			}
		}
		LibVLC.returnCode = "";
	}
	
	/**
	 * The branch reads Vout's state before the toggle. If it is already full screen it requests
	 * landscape and hides the title bar; otherwise it requests portrait and shows the bar. LibVLC
	 * then switches.
	 */
	private void changeScreenState(){
		if (mVout.isFullScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			play_title_bar_ll.setVisibility(View.GONE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			play_title_bar_ll.setVisibility(View.VISIBLE);
		}
		mLibVlc.changeFullScreen();

	}
	public static Context getActivityContext() {
		return sInstance;
	}
	/**
	 * Does nothing if any listed activity's class name ends with "VLC". It passes only rtsp and
	 * name, so onCreate reads netType, linkType and showPlayErrorFlag as 0, and netType 0 matches
	 * no branch in processNet.
	 */
	public static void launch(Activity context, String rtsp, String name) {
		for(Iterator it = activityList.iterator(); it.hasNext();){
    		Activity activity = (Activity)it.next();
    		if(activity.getClass().getName().endsWith("VLC")){
    			return;
    		}
    	}
		Intent intent = new Intent(context, VLC.class);
		Bundle bundle = new Bundle();
		bundle.putString("rtsp", rtsp);
		bundle.putString("name", name);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// Chooses RTSP over TCP or UDP from the network type and the link type
	private void processNet(int netType, int linkType){
		System.out.println("netType:" + netType + "linkType:" + linkType);
		// For netType 2 with link type NET, UDP is used on ChinaNet Wi-Fi or on mobile data that
		// is not WAP; any other network shows the toast and closes the activity.
		if (netType == 2){
			if (linkType == LINK_NET_NET){
				if(NetworkHttpManager.isWiFiActive(VLC.this)&& NetworkHttpManager.isChinaNetWifi(VLC.this)){
					mLibVlc.setRtspOverTcp(false);
				}else if(!NetworkHttpManager.isWiFiActive(VLC.this) && !NetworkHttpManager.isWap()){
					mLibVlc.setRtspOverTcp(false);
				}else{
					Toast.makeText(this,"您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",Toast.LENGTH_LONG).show();
					// startTime is set just before back(). Since playStatus is still success here,
					// the recorded play time comes out near zero while isLoading is false.
					startTime = System.currentTimeMillis();
					VLC.this.back();
					VLC.this.finish();
				}
			}else if(linkType == LINK_NET_NET_AND_WAP){
				if(NetworkHttpManager.isWiFiActive(VLC.this) && NetworkHttpManager.isChinaNetWifi(VLC.this)){
					mLibVlc.setRtspOverTcp(false);
				}else if(NetworkHttpManager.isWiFiActive(VLC.this) && !NetworkHttpManager.isWap()){
					Toast.makeText(this,"您当前的网络设置无法访问全球眼视频，请您将网络切换到CTNET后进行重试。",Toast.LENGTH_LONG).show();
					startTime = System.currentTimeMillis();
					VLC.this.back();
					VLC.this.finish();
				}else{
					mLibVlc.setRtspOverTcp(false);
				}
			}else if(linkType == LINK_NET_ALL){
				mLibVlc.setRtspOverTcp(false);
			}
		}else if (netType == 3){
			if(linkType == LINK_NET_ALL){
				if(NetworkHttpManager.isWiFiActive(VLC.this)||NetworkHttpManager.isWap()){
					mLibVlc.setRtspOverTcp(true);
				}else{
					mLibVlc.setRtspOverTcp(false);
				}
			}
		}else if(netType == 1){
			mLibVlc.setRtspOverTcp(true);
		}
		
	}
	/**
	 * Called by MyReceiver on "retry". It destroys the current player, reinitialises the same
	 * LibVLC object and reopens rtspUrl. An init failure logs the error and ends the process with
	 * exit code 1.
	 */
	final void retry(){
		if(mLibVlc != null){
			mLibVlc.destroy();
		}
		try {
			mLibVlc.init();
		} catch (LibVlcException e) {
			Log.e(TAG, "Could not load underlying libvlc library: " + e);
			mLibVlc = null;
			System.exit(1);
		}
		Log.i(TAG, "vlc is retrying to open global eye");
		mLibVlc.readMedia(rtspUrl);
	}
	/**
	 * Like retry(), but opens the given URL. rtspUrl is not updated, so a later broadcast retry
	 * reopens the URL from onCreate.
	 */
	private void retry(String rtsp){
		if(mLibVlc != null){
			mLibVlc.destroy();
		}
		try {
			mLibVlc.init();
		} catch (LibVlcException e) {
			Log.e(TAG, "Could not load underlying libvlc library: " + e);
			mLibVlc = null;
			System.exit(1);
		}
		Log.i(TAG, "vlc is retrying to open global eye");
		mLibVlc.readMedia(rtsp);
	}
	/**
	 * Only request code 0 with RESULT_OK plays the returned filePath extra; the extras are read
	 * before that check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String filePath = bundle.getString("filePath");
			mLibVlc.readMedia(filePath);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Finishes at once if another VLC is listed. This instance is added only at the end of
		// onCreate, so the check never matches itself.
		for(Iterator it = activityList.iterator(); it.hasNext();){
    		Activity activity = (Activity)it.next();
    		if(activity.getClass().getName().endsWith("VLC")){
    			VLC.this.finish();
    			return;
    		}
    	}
		sInstance = this;
		Log.v(TAG, "Starting VLC media player...");
		PreferenceManager.getDefaultSharedPreferences(this);
		// Starts as success so that back() times the session unless the error dialog sets the
		// failure state.
		playStatus = SUCCESS_PLAY_STATE;
		LibVLC.returnCode = "";
		setContentView(R.layout.glsurface);
		final GLSurfaceView surface;
		surface = (GLSurfaceView) findViewById(R.id.surface_view);
		
		progressBar = (ProgressBar) findViewById(R.id.load_video_pb);
    	video_play_block= (LinearLayout) findViewById(R.id.video_play_block);
    	video_load_block= (LinearLayout) findViewById(R.id.video_load_block);
		play_title_bar_ll = (LinearLayout)findViewById(R.id.play_title_bar_ll);
		loadProgressTextView = (TextView)findViewById(R.id.load_tv);
		/*------全球眼播放页布局-------*/
		geyeNameTextView = (TextView)findViewById(R.id.geye_name_tv);
		backImageButton = (ImageButton)findViewById(R.id.back_ib);
		backImageButton.setOnClickListener(new BackClickListener(this));
		
		mVout = new Vout(this);
		surface.setRenderer(mVout);
		surface.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		mLibVlc = new LibVLC(surface,mVout);
		mLibVlc.changeToNoneFullScreen();

		// A failed native init ends the process, so the code below can assume mLibVlc is usable.
		try {
			mLibVlc.init();
		} catch (LibVlcException e) {
			Log.e(TAG, "Could not load underlying libvlc library: " + e);
			mLibVlc = null;
			System.exit(1);
		}
	// launch always supplies rtsp and name; absent int extras read as 0.
	Bundle bundle = getIntent().getExtras();
	final String rtsp = bundle.getString("rtsp");
	final String geyeName = bundle.getString("name");
	final int netType = bundle.getInt("netType");
	final int linkType = bundle.getInt("linkType");
	showPlayErrorFlag = bundle.getInt("showPlayErrorFlag");
	rtspUrl = rtsp;
	geyeNameTextView.setText(geyeName);
	// Transport must be chosen before readMedia opens the stream.
	processNet(netType,linkType);
	Log.e(TAG, "readMedia return "+mLibVlc.readMedia(rtspUrl));
	
		// Broadcasts reach MyReceiver from here until onDestroy unregisters it.
		receiver = new MyReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ffcs.qqy.msg");
		registerReceiver(receiver, intentFilter);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen bright during playback; the lock is released in onDestroy.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tyjx");
		mWakeLock.acquire();
		
		// Adding this entry makes later launch and onCreate calls refuse a second player.
		activityList.add(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.play_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "VLC is exiting");
		
		// Each resource is null-checked because onCreate can finish early, before the receiver and
		// wake lock exist.
		if (mLibVlc != null) {
			mLibVlc.destroy();
		}
		
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		
		if(mWakeLock != null){
			mWakeLock.release();
		}
		
		// Removing this entry lets launch and onCreate accept a new player.
		activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		
		// Records play time and finishes, then still passes the key to the superclass.
		case KeyEvent.KEYCODE_BACK:
			VLC.this.back();
			VLC.this.finish();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.screenChange:
			changeScreenState();
			return true;
		
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each finger lift that no child view consumed toggles full screen.
		if (event.getAction() == MotionEvent.ACTION_UP)
			changeScreenState();
		return super.onTouchEvent(event);
	}
	/**
	 * Switches streams in place by restarting the player on the new URL, then updates the title.
	 */
	public void reloadRtsp(String rtspUrl,String geyeName){
		retry(rtspUrl);
		geyeNameTextView.setText(geyeName);
	}
}
