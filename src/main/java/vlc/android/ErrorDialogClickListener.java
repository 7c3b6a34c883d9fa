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
		// failed play state
		receiver.activity.playStatus = 0;
		dialog.dismiss();
		receiver.activity.back();
		receiver.activity.finish();
	}

}
