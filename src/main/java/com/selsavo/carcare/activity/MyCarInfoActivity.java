/*
 * Adds or edits one vehicle. With a vehicleid extra of 0 or more, it loads that vehicle through
 * VehicleApi.getVehicleInfo; otherwise carId stays -1 and saving adds a new vehicle for the
 * current user. savedInfo holds the loaded values and editedInfo is the working copy made by
 * fillForm. updateSaveButton compares the two to decide whether save is enabled. A photo from the
 * camera or album is cropped to 400×300, written to carImage.jpg on external storage and uploaded.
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
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.VehicleApi;
import com.selsavo.cyxxm.api.VehicleInfo;
import com.selsavo.cyxxm.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class MyCarInfoActivity extends Activity {

	public static void start(Activity context) {
		Intent intent = new Intent(context, MyCarInfoActivity.class);
		context.startActivityForResult(intent, 111);
	}

	public static void startForEdit(Activity context, int carId) {
		Intent intent = new Intent(context, MyCarInfoActivity.class);
		intent.putExtra("vehicleid", carId);
		context.startActivityForResult(intent, 111);
	}

	/**
	 * The crop was started with return-data true, so the cropped bitmap arrives as the "data"
	 * parcelable extra. It is shown in iconView, written to the fixed carImage.jpg path, and that
	 * file is uploaded with MyCarInfoUploadCallback. Without extras nothing happens.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(photo);
			iconView.setImageDrawable(drawable);

			String fileName = Environment.getExternalStorageDirectory()
					+ "/carImage.jpg";
			ImageUtils.saveBitmap(fileName, photo);

			VehicleApi.uploadPicture(fileName, new MyCarInfoUploadCallback(this));
		}
	}

	void showToast(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * MyCarInfoPhotoChooser receives the index of the tapped entry in this array.
	 */
	private String[] photoOptions = { "拍照", "从相册选择" };

	// 弹出图片选择对话框
	private void showPhotoDialog() {
		new AlertDialog.Builder(this)
				.setItems(photoOptions, new MyCarInfoPhotoChooser(this)).setNegativeButton("取消",
						new MyCarInfoDismissListener(this)).show();
	}

	/**
	 * Runs after savedInfo has been filled, and resets editedInfo to a copy so that edits leave
	 * savedInfo untouched. The setText calls below fire the text watchers, so save is disabled
	 * last to leave it off after the form is filled.
	 */
	protected void fillForm() {
		// 填写表单
		editedInfo = this.savedInfo.copy();

		plateInput.setText(savedInfo.plate);
		modelInput.setText(savedInfo.model);
		vinInput.setText(savedInfo.vin);
		typeView.setText(savedInfo.type);
		colorInput.setText(savedInfo.color);
		remarkInput.setText(savedInfo.remarks);
		// original must be non-null. An empty value means no picture is loaded.
		if (savedInfo.original.length() > 0) {
			bitmapUtils.display(iconView, savedInfo.original);
		}

		saveButton.setEnabled(false);
	}

	/*
	 * 剪切图片
	 */
	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，4：3
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		// The 400 by 300 output matches the 4:3 frame. Request code 2 sends the result to
		// handleCropResult.
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	protected void updateSaveButton() {
		// 有改动且车牌号和第二项都不为空时才可保存
		if (editedInfo.equals(savedInfo)) {
			saveButton.setEnabled(false);
		} else if (editedInfo.plate.length() == 0
				|| editedInfo.model.length() == 0) {
			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data:type是车型信息
		if (resultCode == 918) {
			// Result 918 carries the chosen type in the "type" extra. It is checked apart from the
			// request-code switch below, and it updates both editedInfo and the type label.
			editedInfo.type = data.getStringExtra("type");
			typeView.setText(editedInfo.type);
			updateSaveButton();
		}

		switch (requestCode) {
		case 0: // 从相册打开，并裁剪程序
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		case 1: // 照相 裁剪程序
			if (resultCode != RESULT_OK)
				break;
			// The camera case expects the photo at the same carImage.jpg path that it passes to
			// the crop. The album case does not check resultCode and relies only on data being
			// non-null.
			if (isSdCardMounted()) {
				String fileName = Environment.getExternalStorageDirectory()
						+ "/carImage.jpg";
				Uri uri = Uri.fromFile(new File(fileName));
				cropImage(uri);
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
			}
			break;
		case 2: // 裁剪完后，把图给上传/处理下
			if (data != null) {
				handleCropResult(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBack(View view) {
		finish();
	}

	public void onCarType(View view) {
		MyCarTypeActivity.start(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mycarinfo);
		iconView = (ImageView) findViewById(R.id.mycar_icon);
		plateInput = (EditText) findViewById(R.id.mycar_number);
		modelInput = (EditText) findViewById(R.id.mycar_model);
		vinInput = (EditText) findViewById(R.id.mycar_vin);
		typeView = (TextView) findViewById(R.id.mycar_type);
		colorInput = (EditText) findViewById(R.id.mycar_color);
		remarkInput = (EditText) findViewById(R.id.mycar_remark);
		saveButton = (TextView) findViewById(R.id.mycar_save);
		saveButton.setEnabled(false);

		plateInput.addTextChangedListener(textWatcher);
		modelInput.addTextChangedListener(textWatcher);
		vinInput.addTextChangedListener(textWatcher);
		colorInput.addTextChangedListener(textWatcher);
		remarkInput.addTextChangedListener(textWatcher);

		bitmapUtils = new BitmapUtils(this);

		// With no extras, or with a negative vehicleid, the screen opens empty in add mode.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.carId = bundle.getInt("vehicleid", -1);
			if (this.carId >= 0) {
				VehicleApi.getVehicleInfo(carId, new MyCarInfoDataCallback(this));
			}
		}
	}

	public void onDeleteCar(View view) {
		// Only an existing vehicle with carId of 0 or more can be deleted; for a new vehicle the
		// tap does nothing.
		if (this.carId >= 0) {
			if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog = null;
			}
			progressDialog = ProgressDialog.show(this, "正在删除", "删除中...");
			VehicleApi.deleteVehicle(carId, new MyCarInfoDeleteCallback(this));
		}
	}

	public void onIcon(View view) {
		showPhotoDialog();
	}


	@Override
	public void onPause() {
		super.onPause();
		 StatisticsAgent.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		 StatisticsAgent.onResume(this);
	}

	public void onSave(View view) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "正在保存", "保存中...");

		// carId chooses between modify and add. Both send editedInfo, not savedInfo.
		if (this.carId >= 0) {
			VehicleApi.modifyVehicle(carId, this.editedInfo,
					new MyCarInfoSaveCallback(this));
		} else {
			VehicleApi.addVehicle(CurrentUser.getInstance().userId,
					this.editedInfo, new MyCarInfoAddCallback(this));
		}
	}

	/**
	 * Shared by the five text inputs. typeView is not watched; it changes through result 918 in
	 * onActivityResult.
	 */
	TextWatcher textWatcher = new MyCarInfoTextWatcher(this);
	 ImageView iconView;
	
	 EditText plateInput;
	
	 EditText modelInput;
	 EditText vinInput;
	 TextView typeView;
	 EditText colorInput;
	 EditText remarkInput;
	 TextView saveButton;
	 BitmapUtils bitmapUtils;
	 ProgressDialog progressDialog;
	 /**
	  * -1 marks a new vehicle; onCreate replaces it with the vehicleid extra when there is one.
	  */
	 int carId = -1;
	/**
	 * Both start as new VehicleInfo objects. For an edit, fillForm replaces editedInfo with a copy
	 * of savedInfo.
	 */
	VehicleInfo savedInfo = new VehicleInfo();
	VehicleInfo editedInfo = new VehicleInfo();
}
