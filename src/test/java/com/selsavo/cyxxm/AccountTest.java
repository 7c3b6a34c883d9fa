/*
 * Drives the account screens end to end under Robolectric against the server replacement set up by
 * AppTestBase. Each test opens a screen, types into its fields and taps its buttons. It then
 * follows each started intent into the next screen and feeds results back with receiveResult, as
 * the system would. Assertions check button enablement, toasts, stored preferences, push tags and
 * whether the server then accepts a login. Tests that change the shared seed user's profile or
 * password put it back in finally blocks, so later tests still see the original account.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.baidu.android.pushservice.PushManager;
import com.selsavo.carcare.activity.*;
import com.selsavo.cyxxm.api.*;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.Arrays;

/** Jobs 32-40: log in, stay signed in, account summary, register, verify phone, reset password, profile, password, log out. */
public class AccountTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    private String pref(String key) {
        // A missing key reads as "0", so waiting for a value other than "0" means waiting for the
        // app to store something.
        return PreferenceHelper.getInstance().getString(app, key, "0");
    }

    private void save(String key, String value) {
        PreferenceHelper.getInstance().saveString(app, key, value);
    }

    private static boolean on(Activity a, int id) {
        // The screens show whether the current input passes their checks by enabling or disabling
        // their buttons, so this reads that verdict.
        return a.findViewById(id).isEnabled();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private String code(String mobile) {
        // Strips every non-digit from the last SMS the server sent to the number, leaving only the
        // code.
        return server.lastSms(mobile).replaceAll("\\D", "");
    }

    private static int register(String mobile) {
        // Registers straight through the API, bypassing the screens, and returns the new user's id
        // taken from ApiStatus.value.
        return ((ApiStatus) call(cb -> ApiClient.register(mobile, cb))).value;
    }

    private static boolean canLogin(String mobile, String pwd) {
        // A refused login leaves the failure message string in call's result, so only a
        // CurrentUser result counts as a successful login.
        return call(cb -> ApiClient.login(mobile, ApiClient.md5(pwd), cb)) instanceof CurrentUser;
    }

    /** The device's media store: for apps targeting API < 30 the camera intent has it scan the photo's file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a fixed image URI under EXTRA_STREAM, as if the scanned photo were
         * already in the store; the other operations return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * Returning true lets the provider be registered and used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void logInFromMyPageSavesUserAndPushTags() {
        // Push starts with an earlier phone tag, registered and also stored under push_tag_phone,
        // so logging in must replace it rather than add beside it.
        PushManager.startWork(app, 0, "key");
        PushManager.tags.clear();
        PushManager.tags.add("oldphone");
        save("push_tag_phone", "oldphone");
        MyActivity my = start(MyActivity.class);
        ((View) my.findViewById(R.id.id_usericon).getParent()).performClick();
        // Tapping the avatar row while logged out opens the login screen for a result.
        Intent loginIntent = started(my, MyLoginActivity.class);
        MyLoginActivity login = open(MyLoginActivity.class, loginIntent);
        type(login, R.id.mylogin_account, "13800000001");
        type(login, R.id.mylogin_pwd, "123");
        // A three-character password keeps the login button disabled.
        assertFalse(on(login, R.id.my_login));
        type(login, R.id.mylogin_pwd, "123456");
        tap(login, R.id.my_login);
        assertTrue(await(login::isFinishing));
        // The login screen finishes with result code 912, the same code fed back to the My page
        // below.
        assertEquals(912, shadowOf(login).getResultCode());
        // The password is stored as its MD5 hash, not as the typed text.
        assertEquals(ApiClient.md5("123456"), pref("userPwd"));
        // The old tag is gone and the new phone number is the only push tag left.
        assertEquals(Arrays.asList("13800000001"), PushManager.tags);

        // Handing the result back makes the My page redraw from the now logged-in user.
        shadowOf(my).receiveResult(loginIntent, 912, null);
        assertEquals("13800000001", text(my, R.id.id_username));
        assertEquals("2030-06-30", text(my, R.id.my_usetime));
    }

    @Test
    public void loginGateRefusesWrongPasswordThenReplaysAction() {
        MyActivity my = start(MyActivity.class);
        // Opening the vehicle entry while logged out sends the user to the login screen first.
        click(my, "我的车辆");
        Intent loginIntent = started(my, MyLoginActivity.class);
        MyLoginActivity login = open(MyLoginActivity.class, loginIntent);
        type(login, R.id.mylogin_account, "13800000001");
        type(login, R.id.mylogin_pwd, "1234");
        tap(login, R.id.my_login);
        assertTrue(toast("用户名或密码错误"));
        // A wrong password gives an error toast and leaves the login screen open.
        assertFalse(login.isFinishing());

        // A fresh login screen built from the same intent shows the account typed before, so the
        // last number was remembered.
        MyLoginActivity again = open(MyLoginActivity.class, loginIntent);
        assertEquals("13800000001", text(again, R.id.mylogin_account));
        type(again, R.id.mylogin_pwd, "123456");
        tap(again, R.id.my_login);
        assertTrue(await(again::isFinishing));
        // Returning the login's own result code lets the My page replay the original tap and open
        // the vehicle screen.
        shadowOf(my).receiveResult(loginIntent, shadowOf(again).getResultCode(), null);
        started(my, MyCarActivity.class);
    }

    @Test
    public void mainSignsStoredUserAndMerchantInOrClearsOnRefusal() {
        // Stored credentials for both a user and a merchant account; starting MainActivity should
        // sign both in without any screen input.
        save("userPhone", "13800000001");
        save("userPwd", ApiClient.md5("123456"));
        save("bmaccount", "shop1");
        save("bmpwd", ApiClient.md5("123456"));
        start(MainActivity.class);
        assertTrue(await(() -> CurrentUser.getInstance().isLoggedIn() && UserSession.getInstance().isLoggedIn()));
        // A signed-in user leaves the hbuserstate_ file in app storage.
        assertTrue(app.getFileStreamPath("hbuserstate_").exists());

        // With a wrong stored hash, the next start must end logged out rather than keep the
        // earlier session.
        save("userPwd", ApiClient.md5("wrong"));
        start(MainActivity.class);
        assertTrue(await(() -> !CurrentUser.getInstance().isLoggedIn()));
    }

    @Test
    public void myPageShowsAccountAndNewCouponBadge() {
        loginUser();
        MyActivity my = start(MyActivity.class);
        assertEquals("13800000001", text(my, R.id.id_username));
        assertEquals("到期时间", text(my, R.id.my_usetimelabel));
        assertEquals("续费", text(my, R.id.my_nextbuy));
        // couponCount is stored only after a background request answers, so the test waits until
        // it differs from the "0" default.
        assertTrue(await(() -> !pref("couponCount").equals("0")));
        String count = pref("couponCount");
        ListView menu = (ListView) my.findViewById(R.id.listview);
        // The first menu row shows the stored coupon count as a badge, and the second row shows a
        // new-item icon.
        assertTrue(await(() -> menu.getChildCount() > 0 && menu.getChildAt(0).findViewById(R.id.my_newdata).isShown()));
        assertEquals(count, ((TextView) menu.getChildAt(0).findViewById(R.id.my_newdata)).getText().toString());
        assertTrue(menu.getChildAt(1).findViewById(R.id.my_newicon).isShown());
        // The avatar loads later and arrives as a bitmap.
        assertTrue(await(() -> ((ImageView) my.findViewById(R.id.id_usericon)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void renewRowFollowsPlan() {
        CurrentUser user = loginUser();
        // With gender set to 1, the page shows the subscription labels in place of the expiry and
        // renewal ones.
        user.gender = 1;
        MyActivity sms = start(MyActivity.class);
        assertEquals("退订时间", text(sms, R.id.my_usetimelabel));
        assertEquals("续订", text(sms, R.id.my_nextbuy));
        // With vipLevel 1, the whole renewal row is hidden.
        user.vipLevel = 1;
        assertEquals(View.GONE, start(MyActivity.class).findViewById(R.id.my_xufeilayout).getVisibility());
    }

    @Test
    public void registerThenVerifyPhoneBySmsCode() {
        MyLoginActivity login = start(MyLoginActivity.class);
        click(login, "注册新用户");
        MyRegisterActivity reg = open(MyRegisterActivity.class, login);
        click(reg, "《用户注册协议》");
        MyUserProtocolActivity protocol = open(MyUserProtocolActivity.class, reg);
        assertTrue(text(protocol, R.id.my_userprotocol).startsWith("用户协议"));

        type(reg, R.id.my_register_phone, "13900000035");
        // Register stays disabled until the agreement box is ticked.
        assertFalse(on(reg, R.id.my_register));
        tap(reg, R.id.my_register_check);
        tap(reg, R.id.my_register);
        Intent verifyIntent = started(reg, MyVerifyPhoneActivity.class);
        // The phone number is remembered under userPhoneRem before verification starts.
        assertEquals("13900000035", pref("userPhoneRem"));

        MyVerifyPhoneActivity verify = open(MyVerifyPhoneActivity.class, verifyIntent);
        String first = code("13900000035");
        // Asking for a code again sends a new SMS, so the latest message must differ from the
        // first one.
        tap(verify, R.id.my_getsmscode);
        assertTrue(toast("验证码已发送"));
        assertNotEquals(first, server.lastSms("13900000035"));
        // Next stays disabled until a code is typed.
        assertFalse(on(verify, R.id.myreset2_next));
        type(verify, R.id.myreset2_captcha, code("13900000035"));
        tap(verify, R.id.myreset2_next);
        // The verify screen passes the same userid on to the plan purchase screen.
        assertEquals(verifyIntent.getIntExtra("userid", 0), started(verify, BuyComboActivity.class).getIntExtra("userid", 0));

        // a number of the network whose service number is 10001 joins its SMS plan instead of verifying
        MyRegisterActivity plan = start(MyRegisterActivity.class);
        type(plan, R.id.my_register_phone, "18912345678");
        tap(plan, R.id.my_register_check);
        tap(plan, R.id.my_register);
        // The SMS intent starts only after the server answers, so the test waits for any started
        // activity.
        assertTrue(await(() -> shadowOf(plan).peekNextStartedActivity() != null));
        Intent sms = started(plan);
        assertEquals("smsto:10001", sms.getDataString());
        assertEquals("KTCYX10", sms.getStringExtra("sms_body"));
        // That account then logs in with the hashed SMS code as its password, and its user reports
        // isMale().
        assertTrue(((CurrentUser) call(cb -> ApiClient.login("18912345678", ApiClient.md5(code("18912345678")), cb))).isMale());
    }

    @Test
    public void phoneAndCodeChecksOnRegisterVerifyAndReset() {
        MyRegisterActivity reg = start(MyRegisterActivity.class);
        type(reg, R.id.my_register_phone, "1380000");
        tap(reg, R.id.my_register);
        // Seven digits fail the phone check before the agreement is even looked at.
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.my_register_phone, "13800000001");
        tap(reg, R.id.my_register);
        // A valid number without the agreement ticked gets the agreement toast instead.
        assertEquals("请先同意畅途用户注册协议", ShadowToast.getTextOfLatestToast());
        tap(reg, R.id.my_register_check);
        tap(reg, R.id.my_register);
        // A number the server already holds is refused, and no screen is started.
        assertTrue(toast("该手机号已注册"));
        assertNull(shadowOf(reg).getNextStartedActivity());

        int userId = register("13900000036");
        MyVerifyPhoneActivity verify = open(MyVerifyPhoneActivity.class,
                new Intent(app, MyVerifyPhoneActivity.class).putExtra("userid", userId));
        // Appending a digit to the real code makes it wrong.
        type(verify, R.id.myreset2_captcha, code("13900000036") + "0");
        tap(verify, R.id.myreset2_next);
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(verify).getNextStartedActivity());

        MyResetPwd1Activity step1 = start(MyResetPwd1Activity.class);
        type(step1, R.id.myreset1_phone, "1390000009");
        // Ten digits keep Next disabled, since a phone number needs eleven.
        assertFalse(on(step1, R.id.myreset1_next));
        type(step1, R.id.myreset1_phone, "13900000099");
        tap(step1, R.id.myreset1_next);
        // A number that is not registered is refused at step one.
        assertTrue(toast("该手机号尚未注册"));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void resetForgottenPasswordInThreeSteps() {
        int userId = register("13900000037");
        // The new account's phone is verified through the API before the reset flow begins.
        assertEquals("ok", call(cb -> ApiClient.verifyMobileCaptcha(userId, code("13900000037"), cb)));
        MyLoginActivity login = start(MyLoginActivity.class);
        click(login, "忘记密码");
        MyResetPwd1Activity step1 = open(MyResetPwd1Activity.class, login);
        type(step1, R.id.myreset1_phone, "13900000037");
        tap(step1, R.id.myreset1_next);
        Intent step2Intent = started(step1, MyResetPwd2Activity.class);

        MyResetPwd2Activity step2 = open(MyResetPwd2Activity.class, step2Intent);
        // One second on, the code button shows its countdown text.
        advance(1000);
        assertTrue(text(step2, R.id.my_getsmscode).startsWith("等待"));
        type(step2, R.id.myreset2_captcha, code("13900000037"));
        tap(step2, R.id.myreset2_next);
        Intent step3Intent = started(step2, MyResetPwd3Activity.class);

        MyResetPwd3Activity step3 = open(MyResetPwd3Activity.class, step3Intent);
        type(step3, R.id.myreset3_pwd, "abcde");
        // Five characters keep step three's button disabled, and six enable it.
        assertFalse(on(step3, R.id.myreset3_next));
        type(step3, R.id.myreset3_pwd, "abcdef");
        tap(step3, R.id.myreset3_next);
        assertTrue(await(step3::isFinishing));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // Results are handed back down the chain, from step three to step two to step one. Step
        // one then finishes with result code 911.
        shadowOf(step2).receiveResult(step3Intent, shadowOf(step3).getResultCode(), null);
        shadowOf(step1).receiveResult(step2Intent, shadowOf(step2).getResultCode(), null);
        assertTrue(step1.isFinishing());
        assertEquals(911, shadowOf(step1).getResultCode());
        // The server now accepts the new password.
        assertTrue(canLogin("13900000037", "abcdef"));
    }

    @Test
    public void editProfileAndAvatarFromGallery() throws Exception {
        loginUser();
        UserProfile seed = (UserProfile) call(cb -> ApiClient.getProfile(1, cb));
        // The seed user's profile is restored even when an assertion fails, since other tests
        // expect its original values.
        try {
            editProfileAndAvatar();
        } finally {
            call(cb -> ApiClient.modifyProfile(1, seed, cb));
        }
    }

    private void editProfileAndAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyActivity my = start(MyActivity.class);
        ((View) my.findViewById(R.id.id_usericon).getParent()).performClick();
        Intent infoIntent = started(my, MyInfoActivity.class);
        MyInfoActivity info = open(MyInfoActivity.class, infoIntent);
        // The profile loads in the background, so its nickname arrives later.
        assertTrue(await(() -> text(info, R.id.myinfo_nick).equals("张三")));
        // Save stays disabled until something changes.
        assertFalse(on(info, R.id.myinfo_save));

        tap(info, R.id.myinfo_icon);
        // Dialog item 1 starts a gallery pick, while item 0 starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The picked picture goes on to a crop intent that asks for 150-pixel output.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(picture, crop.getData());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // A cropped bitmap returned under "data" counts as a change and enables Save.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(await(() -> on(info, R.id.myinfo_save)));

        type(info, R.id.myinfo_nick, "李四");
        tap(info, R.id.radioMan);
        tap(info, R.id.myinfo_save);
        assertTrue(await(info::isFinishing));
        assertEquals("修改已成功", ShadowToast.getTextOfLatestToast());
        assertEquals(912, shadowOf(info).getResultCode());
        UserProfile saved = (UserProfile) call(cb -> ApiClient.getProfile(1, cb));
        assertEquals("李四", saved.nickname);
        assertEquals(1, saved.gender);
        // The avatar is uploaded and saved as a URL under the server's /files/ path.
        assertTrue(saved.avatar.startsWith(server.baseUrl() + "/files/"));

        // Back on the My page: the new avatar, and the expiry as it was.
        shadowOf(my).receiveResult(infoIntent, 912, null);
        assertEquals(saved.avatar, CurrentUser.getInstance().nickname);
        assertEquals("2030-06-30", text(my, R.id.my_usetime));
    }

    @Test
    public void profileNeedsNicknameAndCameraPhotoGoesToCrop() {
        loginUser();
        MyInfoActivity info = start(MyInfoActivity.class);
        assertTrue(await(() -> text(info, R.id.myinfo_nick).length() > 0));
        type(info, R.id.myinfo_addr, "新地址");
        // Editing any field enables Save, but an empty nickname disables it again.
        assertTrue(on(info, R.id.myinfo_save));
        type(info, R.id.myinfo_nick, "");
        assertFalse(on(info, R.id.myinfo_save));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner for the media store authority so the camera flow can run to the
        // end.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        tap(info, R.id.myinfo_icon);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera gets an output URI, which is why it returns with no data intent.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        File photo = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
        // After the camera returns, the crop intent reads faceImage.jpg from external storage.
        assertEquals(Uri.fromFile(photo), shadowOf(info).getNextStartedActivity().getData());
    }

    @Test
    public void changePasswordChecksRepeatAndOldOne() {
        loginUser();
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, "修改密码");
        MyChangePwdActivity change = open(MyChangePwdActivity.class, info);
        type(change, R.id.mypwd_old, "000000");
        type(change, R.id.mypwd_new, "654321");
        type(change, R.id.mypwd_re, "654320");
        // A repeat that differs from the new password keeps the button disabled.
        assertFalse(on(change, R.id.mypwd_change));
        type(change, R.id.mypwd_re, "654321");
        tap(change, R.id.mypwd_change);
        // A wrong old password gives a toast and leaves the screen open.
        assertTrue(toast("原密码错误"));
        assertFalse(change.isFinishing());

        type(change, R.id.mypwd_old, "123456");
        tap(change, R.id.mypwd_change);
        assertTrue(await(change::isFinishing));
        try {
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
            assertTrue(canLogin("13800000001", "654321"));
            assertFalse(canLogin("13800000001", "123456"));
        } finally {
            // Puts the seed password back so other tests can still log in with 123456.
            call(cb -> ApiClient.modifyPassword(1, ApiClient.md5("654321"), ApiClient.md5("123456"), cb));
        }
    }

    @Test
    public void logOutClearsUserAndStoredPassword() {
        loginUser();
        save("userPwd", ApiClient.md5("123456"));
        MyActivity my = start(MyActivity.class);
        // Waits for the new-coupon flag to be stored, so logging out has something to clear.
        assertTrue(await(() -> !pref("hasNewcoupon").equals("0")));
        tap(my, R.id.my_logout);
        assertFalse(CurrentUser.getInstance().isLoggedIn());
        // Logout stores an empty password rather than removing the key, so it reads as "" and not
        // as the "0" default.
        assertEquals("", pref("userPwd"));
        assertEquals("0", pref("hasNewcoupon"));
        assertEquals("注册登录", text(my, R.id.id_username));
        // Logout is disabled while no one is logged in.
        assertFalse(on(my, R.id.my_logout));
        loginUser();
        ((KSTApplication) app).restoreUserState();
        // restoreUserState reloads from what logout cleared, so the app ends logged out even
        // though loginUser had just set a user.
        assertFalse(CurrentUser.getInstance().isLoggedIn());
    }
}
