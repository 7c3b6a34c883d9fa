/*
 * Robolectric tests for the My page menu and its screens: the rotation lock and push switch,
 * clearing cached files, the version check with its update download, feedback, and sharing to
 * WeChat. fromMenu opens a screen through the My page list, offer finds the update dialog that is
 * showing by its title, confirm checks and answers the latest dialog, and shareVia completes one
 * share. The fake WeChat factory is reset after each test so its installed flag and sent requests
 * don't carry over.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.map.MapView;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MyAboutActivity;
import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyAdviceActivity;
import com.selsavo.carcare.activity.MySettingsActivity;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.util.PreferenceHelper;
import com.selsavo.cyxxm.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Jobs 63-67: settings, clearing the cache, version and update, feedback, sharing to WeChat. */
public class SettingsTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetWeChat() {
        WXAPIFactory.reset();
    }

    /** Opens the screen that the My page's menu entry starts. */
    private static <T extends Activity> T fromMenu(int position, Class<T> screen) {
        // The menu positions these tests use are 2 for share, 3 for feedback and 4 for about.
        MyActivity my = start(MyActivity.class);
        ListView menu = (ListView) my.findViewById(R.id.listview);
        menu.performItemClick(null, position, position);
        return open(screen, my);
    }

    /** The update offer among the dialogs shown so far, or null. */
    private static AlertDialog offer() {
        // Scans every dialog shown so far rather than only the latest, so the offer is found even
        // if another dialog came after it. String.valueOf keeps a null title from throwing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing()
                    && "发现新版本 1.0".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                return (AlertDialog) d;
        return null;
    }

    private static void confirm(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Lets 100 ms pass so the work started by the button has run.
        advance(100);
    }

    @Test
    public void settingsLockRotationAndSwitchPushOnBack() {
        MyActivity my = start(MyActivity.class);
        click(my, "设置");
        Intent intent = started(my, MySettingsActivity.class);
        PushManager.startWork(app, 0, "YOUR_BAIDU_PUSH_API_KEY"); // as AppStart does while push is on
        // Built from the intent the My page started, so both openings below use the same launch.
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, intent).setup().get();
        CheckBox lock = (CheckBox) settings.findViewById(R.id.mysettings_2d);
        CheckBox push = (CheckBox) settings.findViewById(R.id.mysettings_pushmessage);
        // By default rotation is not locked and push is on.
        assertTrue(!lock.isChecked() && push.isChecked());
        lock.performClick();
        push.performClick();
        // Leaving with back applies the choices: push stops, and a new main screen's map has
        // rotation gestures off.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertFalse(PushManager.started);
        MainActivity main = start(MainActivity.class);
        assertFalse(((MapView) main.findViewById(R.id.bmapView)).getMap().getUiSettings().rotateGesturesEnabled);

        // Reopened, it shows what was saved; push switched back on starts again with the app's key.
        settings = Robolectric.buildActivity(MySettingsActivity.class, intent).setup().get();
        push = (CheckBox) settings.findViewById(R.id.mysettings_pushmessage);
        // The second opening shows the saved state: lock on, push off.
        assertTrue(((CheckBox) settings.findViewById(R.id.mysettings_2d)).isChecked() && !push.isChecked());
        push.performClick();
        click(settings, "返回");
        assertTrue(PushManager.started);
        assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.apiKey);
    }

    @Test
    public void clearCacheAsksFirstThenDeletesTheCachedFiles() throws Exception {
        // One file sits in a cache subdirectory and one in the files area; clearing must delete
        // both.
        File image = new File(app.getCacheDir(), "welcomeback/page.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        new FileOutputStream(app.getFileStreamPath("cache_loadpage_info")).close();
        MySettingsActivity settings = start(MySettingsActivity.class);

        click(settings, "清空缓存");
        // Declining keeps the file. Confirming removes both files, shows the cleared toast and
        // leaves the latest dialog closed.
        confirm("您确认清空缓存吗？", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(image.exists());

        click(settings, "清空缓存");
        confirm("您确认清空缓存吗？", DialogInterface.BUTTON_POSITIVE);
        assertTrue(await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(image.exists());
        assertFalse(app.getFileStreamPath("cache_loadpage_info").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsVersionAndUpdateDownloadsTheNewerPackage() throws Exception {
        MyAboutActivity about = fromMenu(4, MyAboutActivity.class);
        // At the installed version, the check reports that the latest version is installed.
        click(about, "检查更新");
        assertTrue(await(() -> "您已安装最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // Installed 0.9, offered 1.0: Main's start-up check and the button both offer the update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> offer() != null));
        assertEquals("当前为最新版本", shadowOf(offer()).getMessage().toString());
        // The negative button closes the offer.
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(await(() -> offer() == null));

        MyAboutActivity older = start(MyAboutActivity.class);
        // The about screen shows "V" followed by versionName, e.g. "V0.9".
        assertEquals("V0.9", ((TextView) older.findViewById(R.id.myabout_version)).getText().toString());
        click(older, "检查更新");
        assertTrue(await(() -> offer() != null));
        // The positive button downloads the package and starts a VIEW intent with the
        // package-archive type. Its file is cyxxm.apk and holds the stub server's placeholder
        // text.
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it polls for, so the intent can be
        // checked after await.
        Intent[] install = new Intent[1];
        assertTrue(await(() -> (install[0] = shadowOf(older).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("cyxxm.apk", apk.getName());
        assertEquals("stubserver placeholder cyxxm.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void failedVersionCheckAndDownloadAreReported() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MyAboutActivity about = start(MyAboutActivity.class);
        click(about, "检查更新");
        assertTrue(await(() -> offer() != null));
        AlertDialog offer = offer();
        String base = ApiClient.serverBase;
        // With the base URL pointing at dead(), the download fails with a toast and starts
        // nothing. A fresh check then fails too and leaves no dialog showing; the finally block
        // restores the base.
        ApiClient.serverBase = dead();
        try {
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(about).getNextStartedActivity());

            click(about, "检查更新");
            assertTrue(await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiClient.serverBase = base;
        }
    }

    @Test
    public void feedbackCountsTo200RefusesBlankTextThenIsSent() throws Exception {
        MyAdviceActivity advice = fromMenu(3, MyAdviceActivity.class);
        TextView submit = (TextView) advice.findViewById(R.id.myadvice_submit);
        EditText content = (EditText) advice.findViewById(R.id.myadvice_content);
        TextView remain = (TextView) advice.findViewById(R.id.myadvice_remainnum);
        assertFalse(submit.isEnabled());
        // 250 characters are cut to 200, leaving 0. Three spaces leave 197, so the counter counts
        // spaces as well.
        content.setText(new String(new char[250]).replace('\0', '字'));
        assertEquals(200, content.length());
        assertEquals("0", remain.getText().toString());
        content.setText("   ");
        assertEquals("197", remain.getText().toString());
        // Text made only of spaces is refused with a toast: the screen stays open and no dialog is
        // left showing. Empty text disables submit.
        submit.performClick();
        assertTrue(await(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(advice.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        content.setText("");
        assertFalse(submit.isEnabled());

        // Valid content and phone number reach the server as the content and contactinfo fields;
        // success finishes the screen.
        content.setText("导航到洗车店的路线不准");
        ((EditText) advice.findViewById(R.id.myadvice_phone)).setText("13800000009");
        logServer();
        submit.performClick();
        assertTrue(await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(advice.isFinishing());
        String got = log();
        assertTrue(got, got.contains("content=导航到洗车店的路线不准") && got.contains("contactinfo=13800000009"));
    }

    /**
     * Clicks the given row of the share dialog, which closes it, and opens the WeChat entry screen
     * the app started. Returns the last request sent through the fake API.
     */
    private static SendMessageToWX.Req shareVia(MyActivity my, int row) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(row).performClick();
        assertFalse(dialog.isShowing());
        WXEntryActivity entry = open(WXEntryActivity.class, my);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        return (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(WXAPIFactory.getSentRequests().size() - 1);
    }

    @Test
    public void shareToFriendsOrMomentsSendsTheDownloadPage() {
        MyActivity my = start(MyActivity.class);
        ListView menu = (ListView) my.findViewById(R.id.listview);
        // Without WeChat installed, the share item only shows a toast: no dialog, and hasUseShare
        // stays unset.
        WXAPIFactory.setWXAppInstalled(false);
        menu.performItemClick(null, 2, 2);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(PreferenceHelper.getInstance().getBoolean(app, "hasUseShare", false));

        WXAPIFactory.setWXAppInstalled(true);
        menu.performItemClick(null, 2, 2);
        // Once WeChat is installed, opening the share item sets hasUseShare before any target is
        // chosen.
        assertTrue(PreferenceHelper.getInstance().getBoolean(app, "hasUseShare", false));
        SendMessageToWX.Req friend = shareVia(my, R.id.share_dialog_friend);
        // Sharing to a friend uses the session scene, with a separate title and description and a
        // non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("车翼行", friend.message.title);
        assertEquals("您的爱车管家 省心 省时 省力", friend.message.description);
        assertEquals("http://app.example/downloadApp.html", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertTrue(friend.message.thumbData.length > 0);

        menu.performItemClick(null, 2, 2);
        SendMessageToWX.Req moments = shareVia(my, R.id.share_dialog_wechat);
        // Moments use the timeline scene with title and description joined into the title.
        // Together with the friend share, that makes two sent requests.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("车翼行 您的爱车管家 省心 省时 省力", moments.message.title);
        assertEquals(2, WXAPIFactory.getSentRequests().size());
    }
}
