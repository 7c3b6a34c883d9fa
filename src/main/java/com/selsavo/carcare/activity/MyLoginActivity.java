/*
 * Collects an account and password, checks that neither is empty, remembers the account in
 * preferences, hashes the password with ApiClient.md5 and starts ApiClient.login with a
 * MyLoginSuccessCallback that receives this activity, the account and the hash. The login button
 * starts disabled, and one MyLoginTextWatcher instance is attached to both inputs. refreshPushTags
 * replaces the device's push tags: it deletes tags remembered under three preference keys, then
 * sets new ones from CurrentUser's address and remarks. Each new request cancels the dialog held
 * in progressDialog before showing its own.
 */
package com.selsavo.carcare.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.util.PreferenceHelper;

import java.util.ArrayList;

public class MyLoginActivity extends Activity {

    TextView loginButton;
    EditText accountInput, passwordInput;
    ProgressDialog progressDialog;
    /**
     * One watcher instance serves both input fields and is given this activity, so it can reach
     * the fields and the login button.
     */
    TextWatcher textWatcher = new MyLoginTextWatcher(this);

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyLoginActivity.class);
        activity.startActivityForResult(intent, 111);
    }

    /**
     * Empty preference values are skipped, so no empty tag reaches delTags; if neither key holds a
     * value, delTags is not called at all.
     */
    protected void refreshPushTags() {
        // 1. delete old tags
        String tag1 = PreferenceHelper.getInstance().getString(this, "push_tag_phone", "");
        String tag2 = PreferenceHelper.getInstance().getString(this, "push_tag_city", "");
        ArrayList<String> tags = new ArrayList<String>();
        if (tag1.length() > 0)
            tags.add(tag1);
        if (tag2.length() > 0)
            tags.add(tag2);
        if (tags.size() > 0) {
            PushManager.delTags(this, tags);
        }

        // 2. delete old tags by Baidu styles
        String oldTagString = PreferenceHelper.getInstance().getString(this, "baiduoldTags", "");
        // Splitting the default empty string gives one empty element, which the length check
        // drops, so nothing is deleted when no old tags are stored; "a,,b" becomes [a, b].
        String[] oldTags = oldTagString.split(",");
        ArrayList<String> oldTagList = new ArrayList<String>();
        for (String tag : oldTags) {
            if (tag.length() > 0)
                oldTagList.add(tag);
        }
        if (oldTagList.size() > 0) {
            PushManager.delTags(this, oldTagList);
        }

        // 3. set new tags
        tags = new ArrayList<String>();
        // Address and remarks become tags only when non-null and non-empty; with neither, setTags
        // is skipped and the device is left with no tags from this method.
        String address = CurrentUser.getInstance().address;
        if (address != null && address.length() > 0) {
            tags.add(address);
        }
        String remarks = CurrentUser.getInstance().remarks;
        if (remarks != null && remarks.length() > 0) {
            tags.add(remarks);
        }
        if (tags.size() > 0) {
            PushManager.setTags(this, tags);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylogin);

        accountInput = (EditText) findViewById(R.id.mylogin_account);
        passwordInput = (EditText) findViewById(R.id.mylogin_pwd);
        loginButton = (TextView) findViewById(R.id.my_login);
        loginButton.setEnabled(false);
        // auto fill user phone number
        String user = PreferenceHelper.getInstance().getString(this, "userPhoneRem", "");
        // A remembered account, saved here or by MyRegisterActivity under the same key, is filled
        // in and focus moves to the password field.
        if (user.length() > 0) {
            accountInput.setText(user);
            passwordInput.requestFocus();
        } else {
            accountInput.requestFocus();
        }
        // add watchers
        passwordInput.addTextChangedListener(textWatcher);
        accountInput.addTextChangedListener(textWatcher);
    }

    public void onForgot(View view) {
        MyResetPwd1Activity.launch(this);
    }

    public void onLogin(View view) {
        String user = accountInput.getText().toString();
        String pwd = passwordInput.getText().toString();

        if (user.length() == 0) {
            showToast("请输入账号");
            return;
        }
        if (pwd.length() == 0) {
            showToast("请输入密码");
            return;
        }

        // save user phone
        PreferenceHelper.getInstance().saveString(getApplicationContext(), "userPhoneRem", user);

        // From here on only the MD5 hash is used; the callback also receives the hash, not the
        // typed password.
        pwd = ApiClient.md5(pwd);

        // A dialog left from an earlier tap is cancelled first so repeated taps do not stack
        // dialogs.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在登录", "登录中...");
        ApiClient.login(user, pwd, new MyLoginSuccessCallback(this, user, pwd));
    }

    @Override
    public void onPause() {
        super.onPause();
        com.statistics.agent.StatisticsAgent.onPause(this);
    }

    public void onRegister(View view) {
        MyRegisterActivity.launch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.statistics.agent.StatisticsAgent.onResume(this);
    }
}
