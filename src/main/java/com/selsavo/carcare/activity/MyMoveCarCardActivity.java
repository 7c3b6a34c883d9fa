/*
 * Shows how to obtain a move-car card, an optional banner image and a download action. The
 * instructions are HTML whose tel: link is made tappable by LinkMovementMethod. The banner source
 * comes from the "movecar_banner" preference and is loaded with BitmapUtils only when non-empty.
 * onDownload shows a progress dialog and calls ApiClient.downloadPackage for the current user,
 * handing the result to a MyMoveCarCardImageSaver built on this activity.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.lidroid.xutils.BitmapUtils;

public class MyMoveCarCardActivity extends Activity {
    ImageView bannerImage;
    TextView downloadButton;
    TextView instructionsView;
    ProgressDialog progressDialog;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyMoveCarCardActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymovecarcard);

        bannerImage = (ImageView) findViewById(R.id.movecar_banner);
        downloadButton = (TextView) findViewById(R.id.mymovecarcard_download);

        instructionsView = (TextView) findViewById(R.id.textview);
        instructionsView
                .setText(Html.fromHtml("领取方式一：<br/>1)APP内下载挪车牌；<br/>2)自行打印挪车牌。<br/><br/>领取方式二：<br/>1)直接在自己的挪车牌上写客服电话<br/>400-555-0100。<br/><br/>领取方式三：<br/>1)联系<a href=\"tel:4005550100\">400-555-0100</a>到指定点获取"));
        // Without a movement method the link is drawn but taps do nothing; LinkMovementMethod
        // sends the tel: link to a dialer.
        instructionsView.setMovementMethod(LinkMovementMethod.getInstance());

        String banner = PreferenceHelper.getInstance().getString(getApplicationContext(), "movecar_banner", "");
        // An empty preference means no banner is set, so the ImageView keeps whatever the layout
        // gives it.
        if (banner.length() > 0) {
            new BitmapUtils(this).display(bannerImage, banner);
        }
    }

    public void onDownload(View view) {
        // A dialog left from an earlier tap is cancelled first so only one stays on screen.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取", "下载挪车牌中...");
        ApiClient.downloadPackage(CurrentUser.getInstance().userId, new MyMoveCarCardImageSaver(this));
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
}
