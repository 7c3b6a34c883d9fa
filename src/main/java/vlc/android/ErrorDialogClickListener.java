/*
 * Handles the error dialog's button: it clears the loading flag, marks playback as failed so
 * back() leaves play time unchanged, then dismisses the dialog and closes the player.
 */
package vlc.android;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	
	final MyReceiver receiver;
	
	ErrorDialogClickListener(MyReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		VLC.isLoading = false;
		receiver.activity.playStatus = VLC.FAIL_PLAY_STATE;
		dialog.dismiss();
		receiver.activity.back();
		receiver.activity.finish();
	}

}
