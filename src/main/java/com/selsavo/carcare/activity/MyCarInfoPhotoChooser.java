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
			Intent localIntent2 = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			if (MyCarInfoActivity.isSdCardMounted()) {
				localIntent2.putExtra(
						"output",
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "/carImage.jpg")));
				localIntent2.putExtra("android.intent.extra.videoQuality", 0);
			}
			activity.startActivityForResult(localIntent2, 1);
			break;
		case 1:
			Intent localIntent1 = new Intent("android.intent.action.PICK", null);
			localIntent1.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(localIntent1, 0);
			break;
		}
	}
}
