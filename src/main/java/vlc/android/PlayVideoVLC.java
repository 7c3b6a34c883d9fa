/*
 * Plays an RTSP stream through LibVLC, drawing frames on a GLSurfaceView whose renderer is a Vout.
 * onCreate builds the views, initialises the library, chooses TCP or UDP transport, opens the URL
 * from the "rtsp" intent extra, registers MyReceiver and acquires a screen-bright wake lock.
 * onDestroy releases the library, the receiver and the wake lock. MyReceiver drives the rest:
 * "retry" reopens the stream, "buffering" updates the load view until 100, and any other command
 * shows a dialog that ends the activity.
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
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

import vlc.android.domain.NetworkHttpManager;

public class PlayVideoVLC extends Activity
{

    /**
     * Set in onCreate, so it refers to the most recently created instance; getActivityContext
     * returns it as a Context.
     */
    private static PlayVideoVLC sInstance;
	    private static final int SUCCESS_PLAY_STATE = 1;
	    private static final int FAIL_PLAY_STATE = 0;
	    /**
	     * Starts at FAIL_PLAY_STATE, becomes SUCCESS_PLAY_STATE when buffering reports 100, and
	     * goes back to FAIL_PLAY_STATE when the error dialog is confirmed.
	     */
	    int playStatus = FAIL_PLAY_STATE;
	    private static final String TAG = "VLC_Activity";

    private BroadcastReceiver receiver;

    private LibVLC mLibVlc;
    private Vout mVout;

    ProgressBar progressBar;
    LinearLayout video_play_block;
    LinearLayout video_load_block;
    TextView loadProgressTextView;
    private String rtspUrl;

    /**
     * Wall-clock milliseconds taken when buffering first reaches 100.
     */
    long startTime;
    private long playLongTime;

    public static Context getActivityContext()
    {
        return sInstance;
    }

    /**
     * Destroys the native player, initialises the same LibVLC object again and reopens rtspUrl,
     * which onCreate stored; an init failure ends the whole process with status 1.
     */
    final void retry()
    {
        if (mLibVlc != null){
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 0 with RESULT_OK plays the "filePath" extra in place of the stream; any
        // other result is ignored.
        Bundle ext = data.getExtras();

        if (requestCode==0 && resultCode==RESULT_OK){
            String filePath = ext.getString("filePath");
            mLibVlc.readMedia(filePath);
        }
    }
    private PowerManager.WakeLock mWakeLock;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sInstance = this;
             Log.v(TAG, "Starting VLC media player...");
            PreferenceManager
    				.getDefaultSharedPreferences(this);
        setContentView(R.layout.glsurface);

        GLSurfaceView glSurface = (GLSurfaceView) findViewById(R.id.surface_view);
        video_play_block= (LinearLayout) findViewById(R.id.video_play_block);
        video_load_block= (LinearLayout) findViewById(R.id.video_load_block);
        loadProgressTextView=(TextView) findViewById(R.id.load_tv);

        mVout = new Vout(this);
        // Vout receives the GL callbacks; with RENDERMODE_WHEN_DIRTY the view draws only when a
        // render is requested, not continuously.
        glSurface.setRenderer(mVout);
        glSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The library is given both the surface and the renderer, so it must be built after
        // setRenderer above.
        mLibVlc = new LibVLC(glSurface, mVout);
        mLibVlc.changeToNoneFullScreen();
        try {
        	// Without a working native library nothing here can run, so failure exits the process
        	// instead of continuing with a null player.
        	mLibVlc.init();
        } catch (LibVlcException e) {
            Log.e(TAG, "Could not load underlying libvlc library: " + e);
            mLibVlc = null;
            System.exit(1);
        }

        Bundle ext = getIntent().getExtras();
        // The launching intent must carry the stream URL under "rtsp"; retry reuses this value.
        rtspUrl = ext.getString("rtsp");

        // RTSP over TCP on Wi-Fi or WAP, over UDP otherwise
        if (NetworkHttpManager.isWiFiActive(this) || NetworkHttpManager.isWap()){
            mLibVlc.setRtspOverTcp(true);
        }else{
            mLibVlc.setRtspOverTcp(false);
        }

        // The return code is only logged; playback success is reported later through the
        // "buffering" broadcast.
        int code = mLibVlc.readMedia(rtspUrl);
        Log.e(TAG, "readMedia return " + code);
        // Registered after playback starts so that buffering and retry broadcasts reach this
        // instance; onDestroy unregisters it.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ffcs.qqy.msg");
        this.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright while the activity exists; it is acquired once here and
        // released once in onDestroy.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tyjx");
        mWakeLock.acquire();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_menu, menu);
        return true;
    }

    @Override
    public void onDestroy(){
        Log.v(TAG, "VLC is exiting");
        // Player, receiver and wake lock are released before super.onDestroy.
        if (mLibVlc != null) mLibVlc.destroy();
        unregisterReceiver(receiver);
        mWakeLock.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
        case R.id.screenChange:
            // Orientation is picked from the full-screen state read before changeFullScreen is
            // called: full screen gives landscape, otherwise portrait.
            if (mVout.isFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mLibVlc.changeFullScreen();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume(){
    		        
        super.onResume();

       
    }

    /**
     * Inner class so it can update this activity's views and fields and call retry and finish
     * directly.
     */
    public class MyReceiver extends BroadcastReceiver {
        public MyReceiver(){
        	super();
        	Log.e("VLC_Activity", "New MyReceiver");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String cmd = intent.getStringExtra("cmd");
            
            Log.e("VLC_Activity", "OnReceiver "+cmd);
            // Commands are matched ignoring case; a missing "cmd" extra is null and falls through
            // to the error dialog branch.
            if (cmd != null && cmd.equalsIgnoreCase("retry")){
                retry();
            }else if(cmd!=null&&cmd.equalsIgnoreCase("buffering")){

                // Buffering percentage, defaulting to 0 when absent; only exactly 100 switches
                // from the load view to the play view, so 45 just shows 45 followed by a percent
                // sign in the load text.
                int extra=intent.getIntExtra("extra_data",0);
                if(extra==100){
                    playStatus=SUCCESS_PLAY_STATE;
                    startTime=System.currentTimeMillis();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    video_load_block.setVisibility(View.GONE);
                    video_play_block.setVisibility(View.VISIBLE);
                }else{
                    loadProgressTextView.setText("视频缓冲进度:"+extra+"%");
                }

            }else{
            	// Not cancelable, so the user must press the button, which marks the play as
            	// failed and finishes the activity.
            	new AlertDialog.Builder(
        				PlayVideoVLC.this)
        				.setTitle(
        						"视频源暂时无法播放")
        				.setCancelable(false)
        				.setMessage(
        						"视频访问人数过多，请稍后再试。")
        				.setPositiveButton(
        						"确定",
        						new DialogInterface.OnClickListener() {
        							public void onClick(
        									DialogInterface dialog,
        									final int which) {
        							    playStatus=FAIL_PLAY_STATE;
        								dialog.dismiss();
        								finish();
        							}
        						}).show();
            }
        }
    }

}
