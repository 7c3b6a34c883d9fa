/*
 * Drives the user's "my" screen. onCreate binds the views and fills them from the CurrentUser
 * singleton, and it asks CouponApi for the coupon count when a user is logged in; onResume
 * refreshes the view each time the screen comes back. Entries that need an account call
 * isLoggedIn; when no one is logged in, they store a code in pendingAction and open the login
 * screen. onActivityResult replays that action when result code 912 arrives and the user is then
 * logged in. Logout clears the user and two preferences, and sharing sends a webpage message
 * through the WeChat SDK.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.KSTApplication;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.adapter.MyFuncAdapter;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.config.ResultCodes;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.view.ListViewForScrollView;
import com.selsavo.cyxxm.wxapi.WXEntryActivity;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class MyActivity extends Activity {

	ImageView avatarView;
	TextView usernameView;
	ListViewForScrollView menuList;
	MyFuncAdapter menuAdapter;
	TextView logoutButton;
	ImageView moveCarBanner;
	LinearLayout renewLayout;
	TextView usageTimeLabel;
	TextView usageTimeView;
	TextView nextBuyButton;
	/**
	 * Gated action to replay after login: 0 none, 1 orders, 2 coupons, 3 move-car card, 4 cars, 5
	 * favourites, 6 messages, 7 onWeiZhang. startLoginFor sets it and onLogin resets it to 0.
	 */
	int pendingAction = 0;
	/**
	 * Builds a request id from the current time in milliseconds, prefixed when a prefix is given;
	 * for example, prefix "webpage" at 1234 ms gives "webpage1234". Two calls in the same
	 * millisecond return the same id.
	 */
	private String createTransactionId(String prefix) {
		if (prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return prefix + System.currentTimeMillis();
		}
	}

	public static void start(Activity context) {
		Intent intent = new Intent(context, MyActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Opens an SMS composer addressed to phoneNumber through an smsto: URI, with the body
	 * prefilled in the sms_body extra.
	 */
	private void sendSms(String phoneNumber, String content) {
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}

	/**
	 * Encodes the bitmap as PNG at quality 100, which PNG ignores since it is lossless. With
	 * needRecycle the bitmap is recycled after encoding but before the bytes are returned, so the
	 * caller must not use the bitmap afterwards.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	private void showToast(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Requests the coupon count for the current user id; the result goes to a CouponCountCallback
	 * that holds this activity.
	 */
	private void loadUserData() {
		CouponApi.getCouponCount(CurrentUser.getInstance().userId,
				new CouponCountCallback(this));
	}

	/**
	 * When logged in, this enables logout, loads avatarView through bitmapUtils and shows the
	 * mobile number as the name. The renewal row is hidden only for an isMale user with vipLevel
	 * 1; otherwise it is shown, with label and button text that differ between the isMale branch
	 * and the other branch. When logged out, it shows the placeholder icon and the register/login
	 * prompt, disables logout and hides the renewal row.
	 */
	private void refreshUserView() {
		if (CurrentUser.getInstance().isLoggedIn()) {
			logoutButton.setEnabled(true);
			bitmapUtils.display(avatarView, CurrentUser.getInstance().nickname);
			usernameView.setText(CurrentUser.getInstance().mobile
					);
			if (CurrentUser.getInstance().isMale()) {
				if (CurrentUser.getInstance().vipLevel == 1) {
					renewLayout.setVisibility(View.GONE);
				} else {
					renewLayout.setVisibility(View.VISIBLE);
					// 展示退订时间
					usageTimeLabel.setText("退订时间");
					usageTimeView.setText(CurrentUser.getInstance().avatar);
					nextBuyButton.setText("续订");
				}
			} else {
				renewLayout.setVisibility(View.VISIBLE);
				usageTimeView.setText(CurrentUser.getInstance().avatar);
				usageTimeLabel.setText("到期时间");
				usageTimeLabel.setText("到期时间");
				nextBuyButton.setText("续费");
			}
		} else {
			logoutButton.setEnabled(false);
			avatarView.setImageResource(R.drawable.my_icon_none);
			usernameView.setText("注册登录");
			renewLayout.setVisibility(View.GONE);
		}
	}
	private boolean isLoggedIn() {
		return CurrentUser.getInstance().isLoggedIn();
	}
	protected void openAbout() {
		MyAboutActivity.start(MyActivity.this);
	}

	/**
	 * Builds a webpage message with the launcher icon as a PNG thumbnail. When shareTimeline is
	 * true it goes to the timeline scene, otherwise to a chat session. A new IWXAPI is created and
	 * registered on each call.
	 */
	public void shareWebpage(String title, String description,
			boolean shareTimeline) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		api.registerApp(WXEntryActivity.APP_ID);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://app.example/downloadApp.html";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (shareTimeline) // 如果是朋友圈，那么把description也就是标题，显示在朋友圈上。
		{
			msg.title = title + " " + description;
		}

		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);
		// needRecycle is true because the decoded icon is used only for this thumbnail.
		byte[] bytes = bitmapToPngBytes(thumb, true);
		msg.thumbData = bytes;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = createTransactionId("webpage");
		req.message = msg;
		req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	protected void openOrders() {
		if (isLoggedIn()) {
			MyOrderActivity.launch(MyActivity.this);
		} else {
			startLoginFor(1);
		}
	}
	protected void openCoupons() {
		// Resets the hasNewcoupon preference to "0" and calls notifyDataSetChanged so the menu
		// list redraws after the change, then opens the coupon screen.
		if (isLoggedIn()) {
			PreferenceHelper.getInstance().saveString(MyActivity.this,
					"hasNewcoupon", "0");
			menuAdapter.notifyDataSetChanged();
			MyCouponActivity.start(MyActivity.this);
		} else {
			startLoginFor(2);
		}
	}

	/**
	 * Stores which action to replay, then opens the login screen. onActivityResult reads
	 * pendingAction when result code 912 comes back.
	 */
	private void startLoginFor(int action) {
		this.pendingAction = action;
		MyLoginActivity.launch(MyActivity.this);
	}

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent
	 data) {
		// Result 912 with a logged-in user refreshes the view and coupon count, then replays the
		// stored action. The gated methods receive a null view, which none of them reads.
		if (resultCode == 912) {
			if (CurrentUser.getInstance().isLoggedIn()) {
				this.refreshUserView();
				this.loadUserData();

				if (pendingAction == 1) {
					openOrders();
				} else if (pendingAction == 2) {
					openCoupons();
				} else if (pendingAction == 3) {
					onMoveCarCard(null);
				} else if (pendingAction == 4) {
					onMyCar(null);
				} else if (pendingAction == 5) {
					onMyFav(null);
				} else if (pendingAction == 6) {
					onMyMessage(null);
				} else if (pendingAction == 7) {
					onWeiZhang(null);
				}
			}
		}
		// Result 911 opens the login screen again. The three result checks are independent ifs, so
		// each one is tested on every result.
		if (911 == resultCode) {
			MyLoginActivity.launch(MyActivity.this);
		}
		// A result code equal to ResultCodes.CLOSE_CHAIN closes this screen.
		if (ResultCodes.CLOSE_CHAIN == resultCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBack(View view) {
		finish();
	}

	/**
	 * For an isMale user this composes a fixed SMS to a fixed number. For any other user it opens
	 * BuyComboActivity with the user id.
	 */
	public void onBuyTime(View view) {
		if (CurrentUser.getInstance().isMale())
		{
			sendSms("10001", "KTCYX10");
		} else {
			BuyComboActivity.start(this, CurrentUser.getInstance().userId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my);
		avatarView = (ImageView) findViewById(R.id.id_usericon);
		usernameView = (TextView) findViewById(R.id.id_username);
		menuList = (ListViewForScrollView) findViewById(R.id.listview);
		logoutButton = (TextView) findViewById(R.id.my_logout);
		moveCarBanner = (ImageView) findViewById(R.id.my_movecarbanner);
		renewLayout = (LinearLayout) findViewById(R.id.my_xufeilayout);
		usageTimeLabel = (TextView) findViewById(R.id.my_usetimelabel);
		usageTimeView = (TextView) findViewById(R.id.my_usetime);
		nextBuyButton = (TextView) findViewById(R.id.my_nextbuy);
		// bitmapUtils must exist before refreshUserView, which uses it to load the avatar when a
		// user is logged in.
		bitmapUtils = new BitmapUtils(this);
		this.refreshUserView();

		menuAdapter = new MyFuncAdapter(this);
		menuList.setAdapter(menuAdapter);
		// Item clicks go through MyActivityMenuItemListener, which receives this activity.
		menuList.setOnItemClickListener(new MyActivityMenuItemListener(this));

		// The coupon count is fetched only for a logged-in user. After a login it is fetched again
		// from onActivityResult.
		if (CurrentUser.getInstance().isLoggedIn()) {
			loadUserData();
		}
		
		
	}

	/**
	 * Resets pendingAction so a later login result does not replay an older gated action. A
	 * logged-in user goes to MyInfoActivity instead of the login screen.
	 */
	public void onLogin(View view) {
		pendingAction = 0;

		if (CurrentUser.getInstance().isLoggedIn()) {
			MyInfoActivity.start(MyActivity.this);
		} else
			MyLoginActivity.launch(MyActivity.this);
	}

	public void onLogout(View view) {
		// Does nothing when no one is logged in. Otherwise it clears the user, blanks the saved
		// password and the new-coupon flag, and calls saveUserState on the application. It then
		// redraws the menu and the user view.
		if (CurrentUser.getInstance().isLoggedIn()) {
			CurrentUser.getInstance().clear();
			PreferenceHelper.getInstance().saveString(
					getApplicationContext(), "userPwd", ""); // 记住密码,并设成空
			PreferenceHelper.getInstance().saveString(MyActivity.this,
					"hasNewcoupon", "0");

			KSTApplication application = (KSTApplication) this.getApplication();
			application.saveUserState();

			menuAdapter.notifyDataSetChanged();
			refreshUserView();
		}
	}

	public void onMoveCarCard(View view) {
		
		if (isLoggedIn()) {
			MyMoveCarCardActivity.launch(MyActivity.this);
		} else {
			startLoginFor(3);
		}
	}

	public void onMyAdvice(View view) {
		MyAdviceActivity.start(MyActivity.this);
	}

	public void onMyCar(View view) {
		if (isLoggedIn()) {
			MyCarActivity.start(MyActivity.this);
		} else {
			startLoginFor(4);
		}
	}

	public void onMyOrder(View view) {
		openOrders();
	}

	public void onMyFav(View view) {
		if (isLoggedIn()) {
			MyFavActivity.start(MyActivity.this);
		} else {
			startLoginFor(5);
		}
	}

	public void onMyMessage(View view) {
		if (isLoggedIn()) {
			MyMessageActivity.launch(MyActivity.this);
		} else {
			startLoginFor(6);
		}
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

		// Refreshes on every resume, because CurrentUser is a shared singleton that other screens
		// can change while this one is hidden.
		this.refreshUserView();
	}

	public void onSeller(View view) {
		// The hasUseMerchant flag is set before the login check. The merchant side checks
		// UserSession, not CurrentUser, to choose between BusinessmanActivity and BMLoginActivity.
		PreferenceHelper.getInstance().saveBoolean(this, "hasUseMerchant",
				true);
		menuAdapter.notifyDataSetChanged();
		if (UserSession.getInstance().isLoggedIn()) {
			BusinessmanActivity.start(MyActivity.this);
		} else {
			BMLoginActivity.start(MyActivity.this);
		}
	}

	public void onSetting(View view) {
		MySettingsActivity.launch(MyActivity.this);
	}

	public void onShare(View view) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
		// The installed WeChat app's supported API level must reach the timeline level. Otherwise
		// a toast is shown and the method returns before hasUseShare is saved.
		boolean bWXAppInstalled = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT;
		if (!bWXAppInstalled) {
			showToast("微信未安装");
			return;
		}

		PreferenceHelper.getInstance().saveBoolean(MyActivity.this,
				"hasUseShare", true);
		menuAdapter.notifyDataSetChanged();

		LayoutInflater layoutInflater = getLayoutInflater();
		View dialogView = layoutInflater.inflate(R.layout.view_share_dialog, null);
		LinearLayout chatLayout = (LinearLayout) dialogView
				.findViewById(R.id.share_dialog_friend);
		LinearLayout timelineLayout = (LinearLayout) dialogView
				.findViewById(R.id.share_dialog_wechat);
		// The dialog has an empty title and a cancel button with no listener, so tapping cancel
		// only closes it.
		AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView)
				.setTitle("").setNegativeButton("取消", null).create();
		alertDialog.show();

		// The "friend" row shares to a WeChat chat and the "wechat" row to Moments. Both receive the
		// dialog.
		chatLayout.setOnClickListener(new MyActivityShareSessionListener(MyActivity.this, alertDialog));
		timelineLayout.setOnClickListener(new MyActivityShareTimelineListener(MyActivity.this, alertDialog));
	}

	public void onWeiZhang(View view) {
		if (isLoggedIn()) {
			WeiZhangCarActivity.launch(this);
		} else {
			startLoginFor(7);
		}
	}
	/**
	 * Created in onCreate and used by refreshUserView to load the avatar image.
	 */
	BitmapUtils bitmapUtils;
	
}
