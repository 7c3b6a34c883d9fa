/*
 * Starts the avatar image source the user chose in a two-item dialog: choice 0 opens the camera
 * with request code 1, and choice 1 opens the gallery picker with request code 0.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class MyInfoAvatarDialogListener implements DialogInterface.OnClickListener {

	final MyInfoActivity activity;

	MyInfoAvatarDialogListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to faceImage.jpg in external storage only when a card is mounted;
			// otherwise no output file is set.
			if (MyInfoActivity.isSdCardMounted()) {
				intent
						.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri
										.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												"/faceImage.jpg")));
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			}
			activity.startActivityForResult(
					intent,
					1);
			break;
		case 1:
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			intent2
					.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
			activity
					.startActivityForResult(
							intent2,
							0);
			break;
		default:
			// Any other choice does nothing.
			break;
		}

	}
}
