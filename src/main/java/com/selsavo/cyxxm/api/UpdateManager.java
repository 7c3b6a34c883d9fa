/*
 * Handles app updates in three steps. checkUpdate compares the installed version name with the
 * offered one and shows a dialog when the offered one is newer. The dialog's confirm button calls
 * download, which saves the package under the external Download directory and opens the installer
 * on it. The single shared instance holds no state.
 */
package com.selsavo.cyxxm.api;

import java.io.File;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 版本更新：比较版本，弹出更新对话框，下载安装包并打开安装界面
 */
public class UpdateManager {
    private static UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * 已安装版本不低于 info.version 时返回 false；否则弹出更新对话框并返回 true
     */
    public boolean checkUpdate(final Activity activity, final VersionInfo info) {
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found the installed version counts as 0, so any offered
            // version with a non-zero part is newer.
            installed = "0";
        }
        // Equal or older offered versions return false without a dialog; installed 1.10 against
        // offered 1.9 gives 10 − 9 > 0.
        if (compareVersion(installed, info.version) >= 0) return false;

        new AlertDialog.Builder(activity).setTitle("发现新版本 " + info.version).setMessage(info.content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, info.downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", null).show();
        return true;
    }

    // 下载安装包到 Download 目录，完成后打开安装界面
    void download(final Activity activity, String url) {
        // The progress dialog is cancelled in both outcomes below.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "正在下载", "新版本下载中...");
        String dir = Environment.getExternalStorageDirectory() + "/Download/";
        new File(dir).mkdirs();
        // The file takes the URL's last path segment as its name, e.g. a URL ending in
        // /app-2.1.apk saves as Download/app-2.1.apk.
        String path = dir + url.substring(url.lastIndexOf('/') + 1);

        new HttpUtils().download(ApiClient.rewrite(url), path, false, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.cancel();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                progressDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    // 按 "." 分段逐段比较数字，缺少的段或非数字段按 0
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Segments compare as numbers, not text: 1.2 against 1.10 gives 2 − 10 = −8, so 1.10
            // is newer; 1.2 against 1.2.0 gives 0 because the missing third part counts as 0.
            int d = part(x, i) - part(y, i);
            // The result is the first non-zero difference, so only its sign carries meaning.
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // trim lets " 3" parse; a non-numeric part such as "2b" counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
