/*
 * Plays an RTSP stream through LibVLC on a GLSurfaceView and sends PTZ commands over UDP from
 * on-screen buttons, gesture results and two-finger pinches. onCreate reads the launching intent's
 * extras, starts LibVLC, picks RTSP over TCP when WiFi or WAP is active, opens the stream,
 * registers a broadcast receiver and takes a screen-bright wake lock, all of which onDestroy
 * releases. The receiver drives playback state: "retry" rebuilds LibVLC and reopens the stored
 * URL, "buffering" updates progress until it reaches 100, and any other command shows a dialog
 * that finishes the activity. The PTZ panel is shown only when globalEyeEntity has ptzFlag 1, and
 * show() applies the same check to gesture and pinch commands.
 */
package vlc.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import vlc.android.domain.GlobalEyeEntity;
import vlc.android.domain.NetworkHttpManager;
import vlc.android.domain.UdpClient;

public class ControlVLC extends Activity {

	private static final String TAG = "VLC_Activity";
	private Vout mVout;
	private LibVLC mLibVlc;

	private String rtspUrl;
	String userName = null;
	
	/**
	 * Set first thing in onCreate and cleared in onDestroy only if it still points at the same
	 * activity, so getActivityContext never returns a destroyed instance that a newer one
	 * replaced.
	 */
	private static ControlVLC sInstance;
	private ImageButton backImageButton;
	private BroadcastReceiver receiver;
	private PowerManager.WakeLock mWakeLock;
	private TextView geyeNameTextView;
	/**
	 * Becomes SUCCESS_PLAY_STATE when buffering reports 100 and FAIL_PLAY_STATE when the error
	 * dialog's button is pressed.
	 */
	int playStatus;
	private static final int FAIL_PLAY_STATE = 0;
	private static final int SUCCESS_PLAY_STATE = 1;
	private long playLongTime;
	long startTime;
	ProgressBar progressBar;
	LinearLayout video_play_block;
	LinearLayout video_load_block;
	private LinearLayout play_title_bar_ll;
	TextView loadProgressTextView;
	
	
	private GlobalEyeEntity globalEyeEntity;
	private ImageButton leftImageButton = null;
	private ImageButton upImageButton = null;
	private ImageButton downImageButton = null;
	private ImageButton rightImageButton = null;
	private ImageButton bigImageButton = null;
	private ImageButton smallImageButton = null;
	private ImageButton lightImageButton = null;
	private ImageButton darkImageButton = null;

	private GestureDetector gestureDetector;
	/**
	 * Reused point that midPoint() overwrites each time a second finger lands.
	 */
	private PointF midPoint = new PointF();
	private float oldDist;

	/**
	 * Sends one PTZ command over UDP, only when globalEyeEntity is set. The destination is always
	 * the entity's puid and channel.
	 * A non-numeric PTZ port throws NumberFormatException.
	 */
	final void control(String userId, String opId, String param1) {
		if (globalEyeEntity != null) {
			RequestControlEntity requestControlEntity = new RequestControlEntity();
			requestControlEntity.setUserId(userId);
			requestControlEntity.setDestID(globalEyeEntity.getPuidAndChannelno());
			requestControlEntity.setOpId(opId);
			requestControlEntity.setParam1(param1);
			UdpClient.instance.requestControl(globalEyeEntity.getVauAddress().getVauPtzAdd(), 
					Integer.parseInt(globalEyeEntity.getVauAddress().getVauPtzPort()), requestControlEntity);
		}

	}
	
	/**
	 * Returns the most recently created instance, or null if onCreate has not run yet or it is
	 * destroyed.
	 */
	public static Context getActivityContext() {
		return sInstance;
	}
	
	private void initControl() {
		// The detector's direction number goes to show() as a string, so direction 5 toggles full
		// screen and every other value becomes a PTZ opcode.
		gestureDetector = new BuildGestureExt(this, new BuildGestureExt.OnGestureResult() {
			@Override
			public void onGestureResult(int direction) {
				show(String.valueOf(direction));
			}
		}).build();
		LinearLayout controlLayout = (LinearLayout) this
				.findViewById(R.id.control_layout);
		// The panel is visible only when an entity was passed and its ptzFlag is exactly 1; a
		// missing entity or any other flag hides it.
		if (globalEyeEntity != null) {
			if (globalEyeEntity.getPtzFlag() == 1) {
				controlLayout.setVisibility(View.VISIBLE);
			} else {
				controlLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			controlLayout.setVisibility(View.INVISIBLE);
		}

		leftImageButton = (ImageButton) this.findViewById(R.id.left_ib);
		rightImageButton = (ImageButton) this.findViewById(R.id.right_ib);
		upImageButton = (ImageButton) this.findViewById(R.id.up_ib);
		downImageButton = (ImageButton) this.findViewById(R.id.down_ib);
		bigImageButton = (ImageButton) this.findViewById(R.id.zoom_big_ib);
		smallImageButton = (ImageButton) this.findViewById(R.id.zoom_small_ib);
		lightImageButton = (ImageButton) this.findViewById(R.id.light_ib);
		darkImageButton = (ImageButton) this.findViewById(R.id.dark_ib);
		// Opcodes by button: up 1, down 2, left 3, right 4, light 5, dark 6, zoom in 7, zoom out
		// 8, each with param1 "1". userName is read at click time, not when the listener is set.
		leftImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "3", "1");
			}
		});

		rightImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "4", "1");
			}
		});

		upImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "1", "1");
			}
		});

		downImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "2", "1");
			}
		});
		lightImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "5", "1");
			}
		});
		darkImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "6", "1");
			}
		});
		bigImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "7", "1");
			}
		});
		smallImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				control(userName, "8", "1");
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any other setup, so getActivityContext already returns this activity
		// while onCreate is still running.
		sInstance = this;
		Log.v(TAG, "Starting VLC media player...");
		PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.glsurface_control);
		GLSurfaceView surface = (GLSurfaceView) findViewById(R.id.surface_view);
		progressBar = (ProgressBar) findViewById(R.id.load_video_pb);
		video_play_block = (LinearLayout) findViewById(R.id.video_play_block);
		video_load_block = (LinearLayout) findViewById(R.id.video_load_block);
		play_title_bar_ll = (LinearLayout) findViewById(R.id.play_title_bar_ll);
		loadProgressTextView = (TextView) findViewById(R.id.load_tv);
		geyeNameTextView = (TextView) findViewById(R.id.geye_name_tv);
		backImageButton = (ImageButton) this.findViewById(R.id.back_ib);
		backImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mVout = new Vout(this);
		surface.setRenderer(mVout);
		// The surface redraws only when a render is requested, not in a continuous loop.
		surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		mLibVlc = new LibVLC(surface, mVout);
		mLibVlc.changeToNoneFullScreen();
		/* Start LibVLC */
		try {
			// If init fails, the error is logged and System.exit(1) ends the whole process, so no
			// line after this runs with a null mLibVlc.
			mLibVlc.init();
		} catch (LibVlcException e) {
			Log.e(TAG, "Could not load underlying libvlc library: " + e);
			mLibVlc = null;
			System.exit(1);
		}
		// The launching intent must carry extras; a null bundle throws here, before the URL,
		// entity and user name are read.
		Bundle extras = getIntent().getExtras();
		rtspUrl = extras.getString("rtsp");
		globalEyeEntity =  (GlobalEyeEntity) extras.getSerializable("geye");
		userName = extras.getString("userName");
		String name = extras.getString("name");
		geyeNameTextView.setText(name);

		// TCP transport is chosen when WiFi or a WAP connection is active; any other network sets
		// it to false.
		if (NetworkHttpManager.isWiFiActive(this) || NetworkHttpManager.isWap())
			mLibVlc.setRtspOverTcp(true);
		else
			mLibVlc.setRtspOverTcp(false);

		Log.e(TAG, "readMedia return " + mLibVlc.readMedia(rtspUrl));

		// Listens for the broadcast action named below; it must stay registered until onDestroy
		// unregisters it.
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ffcs.qqy.msg");
		registerReceiver(receiver, filter);

		// Keeps the screen on and bright for the whole life of the activity; the lock is released
		// in onDestroy.
		mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tyjx");
		mWakeLock.acquire();
		
		// Runs last because the panel's visibility depends on globalEyeEntity, which is read from
		// the extras above.
		initControl();
	}
	
	/**
	 * Averages the first two pointers, so the event must have at least two; fingers at (100,200)
	 * and (300,400) give (200,300).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Standard Android on create menu creation method. Used when user clicks
	 * menu button.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.control_play_menu, menu);
		return true;
	}

	/**
	 * Standard Android finish function called right before the activity is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		Log.v(TAG, "VLC is exiting");

		if (mLibVlc != null) {
			mLibVlc.destroy();
		}
		unregisterReceiver(receiver);
		mWakeLock.release();
		// Compares before clearing, so a newer ControlVLC that already replaced sInstance keeps
		// its reference.
		if (sInstance == this)
			sInstance = null;
		super.onDestroy();
	}

	/**
	 * Standard android onResume method
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Destroys the current LibVLC, calls init on the same object again and reopens the stored
	 * rtspUrl; a failed init exits the process just as in onCreate.
	 */
	final void retry() {
		if (mLibVlc != null)
			mLibVlc.destroy();

		/* Start LibVLC */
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

	final void show(String op) {
		// Orientation and title bar are chosen from the full-screen state before changeFullScreen
		// toggles it. Because "5" is taken here, the light opcode "5" is sent only by its button,
		// which calls control() directly.
		if (op.equals("5")) {
			if (mVout.isFullScreen()) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				play_title_bar_ll.setVisibility(View.GONE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				play_title_bar_ll.setVisibility(View.VISIBLE);
			}
			mLibVlc.changeFullScreen();
		} else {
			// Any other op is sent as a PTZ command, but only when the entity's ptzFlag is 1;
			// otherwise it is dropped.
			if (globalEyeEntity != null) {
				if (globalEyeEntity.getPtzFlag() == 1) {
					control(userName, op, "1");
				}
			}
		}

	}

	/**
	 * Straight-line distance between the first two pointers; fingers at (0,0) and (30,40) are 50
	 * apart.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Standard Android function to handle an action/event if a menu option is
	 * selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.screenChange:
			// Uses the same orientation choice as show("5") but does not change the title bar's
			// visibility.
			if (mVout.isFullScreen()) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			mLibVlc.changeFullScreen();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handle touch events here...

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:

            break;
        case MotionEvent.ACTION_POINTER_DOWN:

            // oldDist is set only when a second finger lands, so every later move event more than
            // 10 pixels from it sends a command.
            oldDist = spacing(event);
            midPoint(midPoint, event);
            isZoom = true;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any one of the fingers ends pinch handling until another second finger
            // lands.
            isZoom = false;
            break;

        case MotionEvent.ACTION_MOVE:

            // pinch out zooms in, pinch in zooms out
            if (isZoom) {

                float newDist = spacing(event);
                // With oldDist 200, a newDist of 215 sends "7" and one of 185 sends "8"; between 190
                // and 210 nothing is sent. Like the flings, they go through show() and its ptzFlag.
                if (newDist > oldDist + 10.0F) {
                	show("7");
                }
                if (newDist + 10.0F < oldDist) {
                	show("8");
                }

            }

            break;
        }
        // Every event, pinch moves included, is also passed to the gesture detector, whose result
        // is returned.
        return gestureDetector.onTouchEvent(event);
    }
	/**
	 * True from a second finger landing until a pointer lifts; only then do move events compare
	 * distances.
	 */
	private boolean isZoom = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is acted on; it plays the "filePath" extra through
		// the current LibVLC instance.
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				String mediaUrl = bundle.getString("filePath");
				mLibVlc.readMedia(mediaUrl);
			}
			break;
		}
	}

	/**
	 * Non-static inner class, so it can call retry() and update the activity's views and
	 * playStatus directly.
	 */
	public class MyReceiver extends BroadcastReceiver {

		public MyReceiver() {
			Log.e("VLC_Activity", "New MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("cmd");

			Log.e("VLC_Activity", "OnReceiver " + data);
			if (data != null && data.equalsIgnoreCase("retry")) {
				retry();
			} else if (data != null && data.equalsIgnoreCase("buffering")) {
				// A missing extra counts as 0, so the text shows 0%.
				int buffering = intent.getIntExtra("extra_data", 0);
				// Only a value of exactly 100 counts as playing: it records startTime and swaps
				// the loading block for the video block.
				if (buffering == 100) {
					playStatus = SUCCESS_PLAY_STATE;
					startTime = System.currentTimeMillis();
					progressBar.setVisibility(View.GONE);
					video_load_block.setVisibility(View.GONE);
					video_play_block.setVisibility(View.VISIBLE);
				} else {
					loadProgressTextView.setText("视频缓冲进度:" + buffering + "%");
				}

			} else {
				// Any other command, including a missing "cmd" extra, shows a dialog the user
				// cannot cancel; its only button marks failure and finishes the activity.
				new AlertDialog.Builder(ControlVLC.this)
						.setTitle("播放提示")
						.setCancelable(false)
						.setMessage("视频访问人数过多，请稍后再试。")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										playStatus = FAIL_PLAY_STATE;
										dialog.dismiss();
										finish();
									}
								}).show();
			}
		}
	}
}
