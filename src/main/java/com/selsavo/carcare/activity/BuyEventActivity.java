/*
 * Lets a logged-in user pick a quantity of an offer passed in the launching Intent and pay for it
 * through WeChat or Alipay. One of the two static starters opens this screen for a result with a
 * type, a pay id and the offer. onCreate reads these back, sets the quantity to 1 and registers a
 * receiver for the WeChat pay broadcast, which onDestroy unregisters. If the user is not logged
 * in, a pay button stores the chosen method and opens the login screen, and onActivityResult
 * starts that payment again once login returns 912. Type 2 calls the plain order methods, and any
 * other type calls the activity-order methods.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.statistics.agent.StatisticsAgent;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.OptionItem;
import com.selsavo.cyxxm.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BuyEventActivity extends Activity
{
    /**
     * Starts at 0 so that the first setQuantity(1) from onCreate differs from the current value
     * and runs the full update.
     */
    int quantity = 0;
    
    ImageView minusButton;
    ImageView plusButton;
    EditText quantityEdit;
    TextView nameView;
    TextView moneyView;
    
    ProgressDialog progressDialog;
    
    OptionItem adInfo;
    
    int type;
    int payId;
    IWXAPI wxApi;
    Handler handler = new PayResultHandler(this);
    
    // 支付宝支付方式回调
    private ApiCallback aliPayCallback = new AlipayCallback(this);
    
    /** 暂存请求登录之前用户的支付动作标志 */
    int pendingPayType = 0;
    
    /**
     * Returns at once when the value is unchanged. Otherwise it disables minus at 1 or below and
     * shows the total as quantity times adInfo.amount with two decimals, so 3 times 12.5 shows
     * "37.50元".
     */
    void setQuantity(int quantity)
    {
        if (quantity != this.quantity)
        {
            this.quantity = quantity;
            
            if (quantity <= 1)
            {
                minusButton.setEnabled(false);
            }
            else
            {
                minusButton.setEnabled(true);
            }
            
            quantityEdit.setText(String.format("%d", quantity));
            
            String strMoney = String.format("%.2f元", quantity * adInfo.amount);
            moneyView.setText(strMoney);
        }
    }
    
    public static void startTypeOne(Activity activity, OptionItem adInfo, int payid)
    {
        // Both starters use request code 111 and the same extras and differ only in the type
        // value, which onCreate reads back.
        Intent intent = new Intent(activity, BuyEventActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("payid", payid);
        intent.putExtra("adinfo", adInfo);
        activity.startActivityForResult(intent, 111);
    }
    
    void showToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    private void requestLoginForPay(int type)
    {
        pendingPayType = type;
        MyLoginActivity.launch(this);
    }
    
    public static void startTypeTwo(Activity activity, OptionItem adInfo, int payid)
    {
        Intent intent = new Intent(activity, BuyEventActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("payid", payid);
        intent.putExtra("adinfo", adInfo);
        activity.startActivityForResult(intent, 111);
    }
    
    private boolean isTypeTwo()
    {
        return type == 2;
    }
    
    public void finishWithResult()
    {
        // Hands 811 back to the activity that started this screen for a result.
        setResult(811);
        finish();
    }
    
    public void showPaySuccessDialog()
    {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("支付成功，您可以在“我的优惠券”中查看或使用")
                .setPositiveButton("确认", new DialogConfirmListener(this)).setCancelable(false).show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Payment restarts only when the login screen returned 912 and the user is now actually
        // logged in; other results fall through to the superclass.
        if (resultCode == 912 && CurrentUser.getInstance().isLoggedIn())
        {
            if (pendingPayType == 1)
            {
                // Passing null is fine because neither pay handler reads its View argument.
                onWechatPay(null);
            }
            else if (pendingPayType == 2)
            {
                onAliPay(null);
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void onAliPay(View v)
    {
        if (!CurrentUser.getInstance().isLoggedIn())
        {
            requestLoginForPay(2);
        }
        else
        {
            // The dialog is kept in a field and is replaced on each payment attempt.
            progressDialog = ProgressDialog.show(this, "开启支付宝支付", "开启中...");
            
            if (isTypeTwo())
            {
                // Alipay uses payOrder or payActivityOrder with the current user id, the pay id
                // from the Intent and the chosen quantity.
                ApiClient.payOrder(CurrentUser.getInstance().userId, payId, quantity, aliPayCallback);
            }
            else
            {
                ApiClient.payActivityOrder(CurrentUser.getInstance().userId, payId, quantity, aliPayCallback);
            }
        }
    }
    
    public void onBack(View v)
    {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyevent);
        
        minusButton = (ImageView)findViewById(R.id.buyevent_minus);
        plusButton = (ImageView)findViewById(R.id.buyevent_plus);
        quantityEdit = (EditText)findViewById(R.id.buyevent_num);
        nameView = (TextView)findViewById(R.id.buyevent_name);
        moneyView = (TextView)findViewById(R.id.buyevent_money);
        
        quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            adInfo = (OptionItem)bundle.getSerializable("adinfo");
            type = bundle.getInt("type");
            payId = bundle.getInt("payid");
        }
        
        if (adInfo == null)
        {
            showToast("价格信息不能为空");
        }
        else
        {
            nameView.setText(adInfo.label);
        }
        
        // Because quantity is still 0, this call sets the text and the total and also disables
        // minus.
        setQuantity(1);// 先设为1
        minusButton.setEnabled(false);
        
        // 获取IWXAPI实例
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID);
        if (wxApi != null)
        {
            // 将该app注册到微信
            boolean flag = wxApi.registerApp(WXEntryActivity.APP_ID);
            if (!flag)
            {
                showToast("微信相关功能不可用");
            }
        }
        
        // The receiver listens only for this WeChat pay action; it must stay registered until
        // onDestroy, which unregisters it once for the single registration here.
        IntentFilter itfilter = new IntentFilter();
        itfilter.addAction("com.selsavo.cyxxm.wechatpay.broadcast");
        registerReceiver(payReceiver, itfilter);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        StatisticsAgent.onActivityDestroy(this);
        
        unregisterReceiver(payReceiver);
    }
    
    /**
     * Minus is disabled at 1, so the button cannot take the quantity below 1.
     */
    public void onMinus(View v)
    {
        setQuantity(quantity - 1);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    public void onPlus(View v)
    {
        // No upper limit is applied here.
        setQuantity(quantity + 1);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        StatisticsAgent.onActivityResume(this);
    }
    
    // 微信
    private ApiCallback wechatPayCallback = new WeixinPayCallback(this);
    
    /** 微信支付广播结果接收器 */
    EventPaySuccessReceiver payReceiver = new EventPaySuccessReceiver(BuyEventActivity.this);
    
    public void onWechatPay(View v)
    {
        if (!CurrentUser.getInstance().isLoggedIn())
        {
            requestLoginForPay(1);
        }
        else
        {
            // 微信支付所需的最低微信版本
            boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported)
            {
                progressDialog = ProgressDialog.show(this, "开启微信支付", "开启中...");
                
                if (isTypeTwo())
                {
                    // WeChat uses placeOrder or placeActivityOrder, while Alipay uses the pay
                    // methods; both send the same user, pay id and quantity.
                    ApiClient.placeOrder(CurrentUser.getInstance().userId, payId, quantity, wechatPayCallback);
                }
                else
                {
                    ApiClient.placeActivityOrder(CurrentUser.getInstance().userId, payId, quantity, wechatPayCallback);
                }
            }
            else
            {
                showToast("微信支付不支持");
            }
        }
    }
}
