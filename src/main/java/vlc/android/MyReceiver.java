/*
 * Listens for player broadcasts that carry a "cmd" extra and drives the VLC activity from them. It
 * reads and writes that activity's package-visible views and fields, and the static isLoading
 * flag. "retry" restarts playback. "buffering" shows progress, and at 100 it switches to the play
 * view and starts timing. Any other or missing command destroys the player and shows an error
 * dialog that cannot be cancelled.
 */
package vlc.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public class MyReceiver extends BroadcastReceiver {
	
	final VLC activity;
	
	public MyReceiver(VLC activity){ 
		this.activity = activity;
		Log.e("VLC_Activity", "New MyReceiver");
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String cmd = intent.getStringExtra("cmd");
		Log.e("VLC_Activity", "OnReceiver " + cmd);
		// The match ignores case, and a null cmd falls through to the error branch.
		if (cmd != null && cmd.equalsIgnoreCase("retry")) {
			activity.retry();
		}else if(cmd != null && cmd.equalsIgnoreCase("buffering")){
			// A missing extra_data reads as 0, so it shows 0% and stays in the loading state.
			int progress = intent.getIntExtra("extra_data", 0);
			if(progress == 100){
				System.out.println("errorcode:"+LibVLC.returnCode );
				activity.progressBar.setVisibility(View.GONE);
				activity.playStatus = VLC.SUCCESS_PLAY_STATE;
	    		// back() measures play time from this moment, so it must be set before isLoading
	    		// is cleared.
	    		activity.startTime = System.currentTimeMillis();
	    		activity.video_load_block.setVisibility(View.GONE);
	    		activity.video_play_block.setVisibility(View.VISIBLE);
	    		VLC.isLoading = false;
			}else{
				VLC.isLoading = true;
				activity.loadProgressTextView.setText("视频缓冲进度:"+progress+"%");
			}
			
		}else{
			if (activity.mLibVlc != null)
				activity.mLibVlc.destroy();
			
	        // The text is replaced in place. Flag 0 shows the plain message, flag 1 appends
	        // LibVLC.returnCode, and any other value keeps the previous text.
	        if(activity.showPlayErrorFlag == 0){
	        	activity.errorMessage.replace(0, activity.errorMessage.length(), "视频访问人数过多，请稍后再试。");
	        }else if(activity.showPlayErrorFlag == 1){
	        	activity.errorMessage.replace(0, activity.errorMessage.length(), "视频访问人数过多，请稍后再试。("+LibVLC.returnCode+")");
	        }
	        	
			new AlertDialog.Builder(activity)
			.setTitle("播放提示")
			.setCancelable(false)
	        .setMessage(activity.errorMessage.toString())
	        .setPositiveButton("确定", new ErrorDialogClickListener(this))
	        .show();
		}
		

	}
	


}
