/*
 * Provides a form for publishing a promotion with text, address, phone and up to five pictures.
 * Results for request codes 0 and 1 (a picked image or a camera shot saved to picImage.jpg) are
 * sent to the system crop activity. The crop result returns as request code 2 and is written to
 * picImage.jpg on external storage, then uploaded under a progress dialog. refreshPictures redraws
 * the thumbnails from picPaths, and onSubmit checks the fields before sending them and picPaths to
 * MerchantApi.publishPromotion.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ImageItem;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.ImageUtils;
import com.lidroid.xutils.BitmapUtils;
import com.statistics.agent.StatisticsAgent;

import java.io.File;
import java.util.ArrayList;

public class PromotionalInfoReleaseActivity extends Activity {
	LinearLayout picContainer;
	EditText contentInput;
	EditText addressInput;
	EditText phoneInput;
	BitmapUtils bitmapUtils;
	/**
	 * Uploaded images; refreshPictures draws each thumbnailUrl, and onSubmit sends the whole list.
	 */
	ArrayList<ImageItem> picPaths=new ArrayList<ImageItem>();
	
	ProgressDialog progressDialog;
	/**
	 * Picker labels in order: index 0 is "take photo", index 1 is "choose from album".
	 */
	private String[] pickOptions={"拍照","从相册选择"};
	
	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 80 dp at density 1.5 gives 120.5,
	 * which becomes 120 px.
	 */
	private int dp2px(float value)
	{
		final float scale=getResources().getDisplayMetrics().density;
		return (int) (value*scale+0.5f);
	}
	
	public static void start(Activity activity)
	{
		Intent intent=new Intent(activity,PromotionalInfoReleaseActivity.class);
		activity.startActivityForResult(intent, 111);
	}
	
	/**
	 * Reads the bitmap from the "data" extra, which the crop returns because cropPicture sets
	 * return-data. It is saved over the same file each time, then a progress dialog opens and the
	 * upload starts.
	 */
	private void handleCropResult(Intent picdata)
    {
        Bundle extra=picdata.getExtras();
        if (extra != null)
        {
             Bitmap bitmap = (Bitmap) extra.getParcelable("data");
             String path=Environment.getExternalStorageDirectory()+"//picImage.jpg";
             ImageUtils.saveBitmap(path, bitmap);
             if(progressDialog!=null)
             {
            	 progressDialog.cancel();
            	 progressDialog=null;
             }
             progressDialog=ProgressDialog.show(this, "正在上传照片","照片上传中...");
             MerchantApi.uploadPicture(path, new PromotionReleaseItemCallback(this));
        }
    }
	
	/**
     * 判断sdcard是否被挂载
     */
    public static boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	
	final void showPickDialog()
	{
		new AlertDialog.Builder(this)
		.setItems(pickOptions,new PromotionReleasePickerClickListener(this))
		.setNegativeButton("取消",new PromotionReleaseDismissListener(this))
		.show();
	}
	
	protected void onPictureSelected(int pos)
	{
		
	}
	
	/**
	 * Rebuilds the whole row each call. Every picture gets an 80 dp square thumbnail with a 10 dp
	 * right margin and a click listener holding its index. An add tile follows only while there
	 * are fewer than 5; for example, 3 pictures give 3 thumbnails plus the tile, and 5 give no
	 * tile.
	 */
	void refreshPictures()
	{
		this.picContainer.removeAllViews();
		int index=0;
		for(ImageItem item:this.picPaths)
		{
			ImageView imageView=new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dp2px(80), dp2px(80));
			params.setMargins(0, 0, dp2px(10),0);
            imageView.setLayoutParams(params);
            bitmapUtils.display(imageView, item.thumbnailUrl);
            imageView.setOnClickListener(new PromotionReleaseImageClickListener(this, index));
			picContainer.addView(imageView);
			index++;
		}
		if(index<5)
		{
			ImageView imageView=new ImageView(this);
			imageView.setBackgroundResource(R.drawable.nullphoto);
			imageView.setOnClickListener(new PromotionReleaseAddPictureClickListener(this));
			picContainer.addView(imageView);
		}
	}
	
	/**
	 * Asks for a 4:3 crop (200:150), scaled to 400x300. The result returns under request code 2
	 * with the bitmap inline.
	 */
	public void cropPicture(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 200); // 裁剪框比例
		intent.putExtra("aspectY", 150);
		intent.putExtra("outputX", 400); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2); // 2为请求码，用于区分不同的Activity或者Intent
	}
	
    public void showToast(String msg)
    {
    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
	
	@Override
	protected void onActivityResult(int requestCode,int responseCode,Intent resp)
	{
		// Code 0 crops the URI returned in the result. Code 1 crops the fixed picImage.jpg file
		// once the camera took a picture, and needs mounted storage. Code 2 handles the finished crop.
		switch (requestCode) {
            case 0:
                // A cancelled pick delivers null data, so nothing is cropped.
                if (resp != null)
                {
                    cropPicture(resp.getData());
                }
                break;
            case 1:
                // Any result other than RESULT_OK skips the crop; on success the camera's fixed
                // file is used, not the result data.
                if (responseCode != RESULT_OK)
                    break;
                /**
                 * 判断sdcard是否被挂载
                 */
                if (isSdCardMounted())
                {
                    File mFile = new File(
                            Environment.getExternalStorageDirectory() + "/picImage.jpg");
                    cropPicture(Uri.fromFile(mFile));
                } else
                {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！",Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (resp != null)
                    this.handleCropResult(resp);
                break;
        }
		super.onActivityResult(requestCode,responseCode,resp);
	}
	
	public void onBack(View view)
	{
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinforelease);
		contentInput=(EditText) findViewById(R.id.pinforelease_content);
		addressInput=(EditText) findViewById(R.id.pinforelease_address);
		phoneInput=(EditText) findViewById(R.id.pinforelease_phone);
		bitmapUtils=new BitmapUtils(this);
		picContainer=(LinearLayout) findViewById(R.id.pinforelease_picctrl);
		this.refreshPictures();
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}

	@Override
    protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
	}
	
	public void onSubmit(View btn)
	{
		String content=this.contentInput.getText().toString();
		String address=this.addressInput.getText().toString();
		String phone=this.phoneInput.getText().toString();
		
		// Text or at least one picture is required, then address, then phone. The first failing
		// check shows its message and stops the submit.
		if(content.length()<1 && this.picPaths.size()<1)
		{
			Toast.makeText(this, "请填写促销信息或添加促销图片。", Toast.LENGTH_SHORT).show();
			return;
		}
		if(address.length()<1)
		{
			Toast.makeText(this, "请填写地址信息。", Toast.LENGTH_SHORT).show();
			return;
		}
		if(phone.length()<1)
		{
			Toast.makeText(this, "请填写电话。", Toast.LENGTH_SHORT).show();
			return;
		}
		// Closes any dialog still showing before opening the submit progress dialog.
		if(progressDialog!=null)
		{
			progressDialog.cancel();
			progressDialog=null;
		}
		progressDialog=ProgressDialog.show(this, "正在提交", "促销信息发布中...");
		MerchantApi.publishPromotion(UserSession.getInstance().userId, content, address, phone, picPaths, new PromotionReleaseSubmitCallback(this));		
	}
}
