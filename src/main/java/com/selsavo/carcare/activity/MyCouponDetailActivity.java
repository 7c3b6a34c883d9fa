/*
 * Shows a single coupon. A QR image of its code is drawn locally, followed by the formatted code,
 * a tappable phone link and details fetched from CouponApi. The coupon arrives from start as a
 * serializable "coupon" extra, and the screen closes at once when the intent has no extras.
 * couponInfo is never assigned in this class, and onShowAllStore does nothing while it is null.
 * Once it is set, that method either opens the nearby-store list or fetches the merchant's
 * location. onValidate passes the coupon code to the validation screen.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.Coupon;
import com.selsavo.cyxxm.api.CouponApi;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.PromotionInfo;

import java.util.Hashtable;

public class MyCouponDetailActivity extends Activity {

    TextView telephoneView;
    TextView storeView;
    TextView codeView;
    TextView titleView;
    TextView useInfoView;
    ImageView qrImageView;
    ProgressDialog progressDialog;
    /**
     * Pixel size of the generated QR bitmap. The matrix is requested at this same size, so each
     * matrix cell maps to exactly one pixel.
     */
    int qrWidth = 260;
    int qrHeight = 260;
    Coupon coupon;
    PromotionInfo couponInfo;

    /**
     * Expects coupon to be set already from the intent, because its code is the lookup key.
     */
    private void loadData() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在获取数据", "获取中...");
        CouponApi.getCouponInfo(coupon.code, new MyCouponDetailLoadCallback(this));
    }

    public static void start(Activity parent, Coupon coupon) {
        Intent i = new Intent(parent, MyCouponDetailActivity.class);
        i.putExtra("coupon", coupon);
        parent.startActivityForResult(i, 111);
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null for null or empty content. It also returns null when encoding throws
     * WriterException, since bitmap is still null at that point. The result goes straight to
     * setImageBitmap, where null leaves the image empty.
     */
    public Bitmap createQrBitmap(String content) {
        Bitmap bitmap = null;

        try {

            // Check if the content is correct
            if (null == content || "".equals(content) || content.length() < 1) {
                return null;
            }

            // Generate a QR code from the string
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets content containing non-ASCII characters be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // encoding

            // Generate QR code image
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

            // The buffer is row-major: pixel (x, y) sits at index y * qrWidth + x. For example,
            // with a width of 260 the point (5, 2) is at index 525.
            int[] pixels = new int[qrWidth * qrHeight];

            // Fill the image
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = Color.BLACK;
                    } else {
                        pixels[y * qrWidth + x] = Color.WHITE;
                    }
                }
            }
            // ARGB_8888 matches the full ARGB colour ints written above. setPixels copies the rows
            // using a stride equal to the width.
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

        } catch (WriterException e) {

            // Exception while generating QR code
            e.printStackTrace();
        }

        return bitmap;
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupondetail);

        telephoneView = (TextView) this.findViewById(R.id.mycd_telephone);

        String telUrl = "<a href=\"tel:4001234567\">400-123-4567</a>";

        // Html.fromHtml turns the anchor into a link span. LinkMovementMethod is needed so that a
        // tap on it actually opens the tel: link.
        telephoneView.setText(Html.fromHtml(telUrl));
        telephoneView.setMovementMethod(LinkMovementMethod.getInstance());
        Bundle extras = getIntent().getExtras();
        // Without extras there is no coupon to show, so the screen finishes. onBack ignores its
        // View argument, so passing null is harmless.
        if (extras == null) {
            this.onBack(null);
        } else {
            // getSerializable must return the same object type that start stored with putExtra,
            // which is why the cast to Coupon is used.
            coupon = (Coupon) extras.getSerializable("coupon");
            storeView = (TextView) findViewById(R.id.mycd_allstore);
            codeView = (TextView) findViewById(R.id.mycd_code);
            titleView = (TextView) findViewById(R.id.mycd_title);
            useInfoView = (TextView) findViewById(R.id.mycd_useinfo);
            qrImageView = (ImageView) findViewById(R.id.qrcode_image);
            qrImageView.setImageBitmap(this.createQrBitmap(coupon.code));

            codeView.setText("验证码: " + coupon.formatCode());
            loadData();
        }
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

    public void onShowAllStore(View v) {
        // Until the coupon's information has loaded there is no store to show.
        if (couponInfo == null)
            return;
        if (couponInfo.isNoMerchant()) {
            // Show all of merchants
            NearSearchListActivity.start(this, 1);
        } else {
            // Look up the merchant's location
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
            progressDialog = ProgressDialog.show(this, "正在获取商家位置",
                    "获取中...");
            MerchantApi.getMerchantLocation(couponInfo.merchantId,
                    new MyCouponDetailLocationCallback(this));
        }
    }

    /**
     * Uses the code from the intent's coupon, so this works even before couponInfo has been set.
     */
    public void onValidate(View v) {
        BMValidateActivity.start(this, coupon.code);
    }

}
