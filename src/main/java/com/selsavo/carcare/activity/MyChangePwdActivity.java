/*
 * Lets the user change their password through one of two server calls. The "isBM" extra read in
 * onCreate picks which one. One text watcher is shared by all three fields, and the change button
 * starts disabled. onChangePwd MD5-hashes the old password and shows a progress dialog. It then
 * posts either to the merchant API, using the session's user type and id, or to the general API
 * with the current user's id. A callback object bound to this activity receives the reply.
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

import com.selsavo.cyxxm.R;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserSession;

public class MyChangePwdActivity extends Activity {

    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText rePwdEdit;
    TextView changeButton;
    ProgressDialog progressDialog;
    /**
     * Set from the "isBM" intent extra. It stays false when the extra is missing or when the
     * intent has no extras at all, which selects the general API path.
     */
    boolean bmMode = false;

    public static void start(Activity parent) {
        Intent i = new Intent(parent, MyChangePwdActivity.class);
        parent.startActivityForResult(i, 111);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A single instance is attached to all three fields, so it is notified of edits in any of
     * them. It is built during field initialisation, before onCreate runs.
     */
    TextWatcher pwdWatcher = new MyChangePwdTextWatcher(this);

    public void onBack(View v) {
        finish();
    }

    public void onChangePwd(View v) {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();

        oldPwd = ApiClient.md5(oldPwd);
        // A dialog left over from an earlier tap is cancelled first, so only one dialog is on
        // screen and the field always refers to the current one.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = ProgressDialog.show(this, "正在修改", "修改密码中...");
        // On the merchant path only the old password is hashed before sending. On the general path
        // both passwords are hashed.
        if (bmMode) {
            MerchantApi.modifyPassword(UserSession.getInstance().userType,
                    UserSession.getInstance().userId, oldPwd, newPwd, new MyChangePwdSubmitCallback(this));
        } else {
            newPwd = ApiClient.md5(newPwd);
            ApiClient.modifyPassword(CurrentUser.getInstance().userId, oldPwd, newPwd, new MyChangePwdSaveCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychangepwd);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            bmMode = b.getBoolean("isBM", false);
        }
        oldPwdEdit = (EditText) findViewById(R.id.mypwd_old);
        newPwdEdit = (EditText) findViewById(R.id.mypwd_new);
        rePwdEdit = (EditText) findViewById(R.id.mypwd_re);
        changeButton = (TextView) findViewById(R.id.mypwd_change);
        changeButton.setEnabled(false);
        oldPwdEdit.addTextChangedListener(pwdWatcher);
        newPwdEdit.addTextChangedListener(pwdWatcher);
        rePwdEdit.addTextChangedListener(pwdWatcher);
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
