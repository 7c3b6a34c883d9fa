/*
 * Handles the choice in MyCarInfoActivity's photo dialog. Item 0 opens the camera with request
 * code 1, and item 1 opens the image picker with request code 0. Results must therefore be matched
 * by these codes rather than by item index. Other indices do nothing.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class MyCarInfoPhotoChooser implements
		DialogInterface.OnClickListener {
	final MyCarInfoActivity activity;

	MyCarInfoPhotoChooser(MyCarInfoActivity paramMyCarInfoActivity) {
		activity = paramMyCarInfoActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		case 0:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Only when external storage is mounted is the camera given an output file,
			// carImage.jpg at the storage root; otherwise no output file is passed.
			if (MyCarInfoActivity.isSdCardMounted()) {
				cameraIntent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "/carImage.jpg")));
				cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			}
			activity.startActivityForResult(cameraIntent, 1);
			break;
		case 1:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(pickIntent, 0);
			break;
		}
	}
}
