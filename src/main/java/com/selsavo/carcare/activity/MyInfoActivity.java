/*
 * Edits the current user's profile and avatar. onCreate restores the cached profile, fills the
 * form into the working object user, and then asks the server for the profile. Radio buttons and
 * the text watcher feed into updateSaveButton, and onSave posts user. The avatar flow runs through
 * onActivityResult. Request code 0 carries a picked image's URI in its data, 1 means a photo was
 * written to faceImage.jpg on external storage, and 2 returns the cropped bitmap. Code 2 ends in
 * onCropResult, which rounds the image, saves it and uploads it.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.UserProfile;
import com.selsavo.cyxxm.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class MyInfoActivity extends Activity {

    EditText nickEdit;
    EditText phoneEdit;
    EditText addrEdit;
    EditText remarkEdit;
    RadioGroup sexGroup;
    RadioButton manRadio;
    RadioButton womenRadio;
    ImageView iconView;
    TextView saveButton;
    BitmapUtils bitmapUtils;
    ProgressDialog progressDialog;
    /**
     * This is the working object the form edits. updateSaveButton compares it against the shared
     * UserProfile instance.
     */
    UserProfile user = new UserProfile();
    TextWatcher watcher = new MyInfoTextWatcher(this);

    public static void start(Activity parent) {
        Intent i = new Intent(parent, MyInfoActivity.class);
        parent.startActivityForResult(i, 111);
    }

    /**
     * Index 0 means take a photo and index 1 means choose from the album. The dialog listener
     * receives the chosen index.
     */
    private String[] items = new String[]{"拍照", "从相册选择"};

    /**
     * Expects the "data" extra to hold the bitmap, which cropImage requested through return-data.
     * The rounded bitmap is written to faceImage.jpg on external storage, and that file is what
     * gets uploaded.
     */
    private void onCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // 显示裁剪后的圆形头像
            Bitmap bmap = (Bitmap) extras.getParcelable("data");
            Bitmap rbmap = ImageUtils.toRoundBitmap(bmap);
            BitmapDrawable drawable = new BitmapDrawable(rbmap);
            iconView.setImageDrawable(drawable);

            // 上传头像
            String fn = Environment.getExternalStorageDirectory()
                    + "//faceImage.jpg";
            ImageUtils.saveBitmap(fn, rbmap);
            ApiClient.uploadAvatar(fn, new MyInfoAvatarUploadCallback(this));

        }
    }

    /**
     * True only when the storage state is exactly MEDIA_MOUNTED. For example, a read-only mount
     * returns false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Replaces user with the value returned by copy(), so the form starts out equal to the shared
     * profile. The radio choice comes from isMale; any profile that is not male checks the women
     * radio.
     */
    final void fillForm() {
        user = UserProfile.getInstance().copy();
        String icon = user.avatar;
        bitmapUtils.display(iconView, icon);
        nickEdit.setText(user.nickname);
        phoneEdit.setText(user.mobile);
        addrEdit.setText(user.address);
        remarkEdit.setText(user.remarks);
        if (user.isMale()) {
            sexGroup.check(manRadio.getId());
        } else {
            sexGroup.check(womenRadio.getId());
        }
    }

    private void showPhotoDialog() {
        new AlertDialog.Builder(this)
                .setItems(items, new MyInfoAvatarDialogListener(this))
                .setNegativeButton("取消", new MyInfoDismissListener(this)).show();
    }

    final void updateSaveButton() {
        // When user equals the shared profile there is nothing to save. Otherwise an empty
        // nickname still blocks saving. For example, changing only the gender enables the button
        // unless the nickname is blank.
        if (user.equals(UserProfile.getInstance())) {
            saveButton.setEnabled(false);
        } else if (user.nickname.length() == 0) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 150 by 150 and returned inline as a bitmap
     * extra. Request code 2 routes the result to onCropResult.
     */
    public void cropImage(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 可以根据多个请求代码来作相应的操作
        switch (requestCode) {
            // The resultCode is not checked here. A cancelled pick that returns null data is
            // skipped by the null test instead.
            case 0:
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
                break;
            case 1:
                // The camera path does not read data. The photo is read back from the fixed file,
                // which requires external storage to be mounted.
                if (resultCode != RESULT_OK)
                    break;
                if (isSdCardMounted()) {
                    // 照片保存在sd卡根目录下
                    String fileName = Environment.getExternalStorageDirectory()
                            + "/faceImage.jpg";
                    Uri uri = Uri.fromFile(new File(fileName));
                    cropImage(uri);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (data != null) {
                    onCropResult(data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBack(View v) {
        finish();
    }

    public void onChangePwd(View v) {
        MyChangePwdActivity.start(MyInfoActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        bitmapUtils = new BitmapUtils(this);

        iconView = (ImageView) findViewById(R.id.myinfo_icon);
        nickEdit = (EditText) findViewById(R.id.myinfo_nick);
        phoneEdit = (EditText) findViewById(R.id.myinfo_phone);
        addrEdit = (EditText) findViewById(R.id.myinfo_addr);
        remarkEdit = (EditText) findViewById(R.id.myinfo_remark);
        sexGroup = (RadioGroup) findViewById(R.id.radioGroupSex);
        manRadio = (RadioButton) findViewById(R.id.radioMan);
        womenRadio = (RadioButton) findViewById(R.id.radioWomen);
        nickEdit.addTextChangedListener(watcher);
        addrEdit.addTextChangedListener(watcher);
        remarkEdit.addTextChangedListener(watcher);

        saveButton = (TextView) findViewById(R.id.myinfo_save);
        saveButton.setEnabled(false);
        ((KSTApplication) getApplication()).restoreUserProfile();
        fillForm();
        ApiClient.getProfile(CurrentUser.getInstance().userId,
                new MyInfoLoadCallback(this));
    }

    public void onIcon(View v) {
        showPhotoDialog();
    }

    /**
     * Gender codes are 1 for the man radio and 2 for the women radio. Each change re-runs the
     * save-button check.
     */
    public void onMan(View v) {
        user.gender = 1;
        updateSaveButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }

    /**
     * Sends the whole working object in one request. The update callback receives the reply.
     */
    public void onSave(View v) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在保存", "保存修改中...");
        ApiClient.modifyProfile(CurrentUser.getInstance().userId, user,
                new MyInfoUpdateCallback(this));
    }

    public void onWomen(View v) {
        user.gender = 2;
        updateSaveButton();
    }

}
