/*
 * Turns the picker dialog's choice into an activity request: item 0 launches the camera with
 * request code 1, item 1 opens the gallery picker for images with request code 0, and any other
 * index does nothing.
 */
package com.selsavo.carcare.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PromotionReleasePickerClickListener implements android.content.DialogInterface.OnClickListener {
    final PromotionalInfoReleaseActivity activity;

    PromotionReleasePickerClickListener(PromotionalInfoReleaseActivity promotionalinforeleaseactivity) {
        activity = promotionalinforeleaseactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        case 0:
            // take a photo with the camera
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Only when external storage is mounted is the camera told to write picImage.jpg in
            // the storage root; otherwise no output file is set and the camera returns its result
            // in the intent.
            if (PromotionalInfoReleaseActivity.isSdCardMounted()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/picImage.jpg")));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            }
            activity.startActivityForResult(intent, 1);
            break;

        case 1:
            // pick an image from the gallery
            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent1, 0);
            break;

        default:
            break;
        }
    }
}
