package com.selsavo.cyxxm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserProfile;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.ImageUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server replacement on a free loopback port and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        ApiClient.serverBase = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app keeps its session in singletons, which outlive a test; each test starts logged out. */
    @Before
    public void clearSession() {
        CurrentUser.setInstance(new CurrentUser());
        UserSession.setInstance(new UserSession());
        UserProfile.setInstance(new UserProfile());
        FavoriteManager.setInstance(new FavoriteManager());
        ImageUtils.setLocation(new GeoPoint());
        ImageUtils.setCityName("");
        // A tap within 500 ms of the last one is ignored; each test's clock starts again near 0.
        ReflectionHelpers.setStaticField(ImageUtils.class, "lastClickTime", -1000L);
    }

    /** Logs the seed user in through the app's own login call (phone 13800000001, password 123456). */
    protected static CurrentUser loginUser() {
        final Object[] result = new Object[1];
        ApiClient.login("13800000001", ApiClient.md5("123456"), new ApiCallback() {
            public void onFailure(int code, String message) { result[0] = message; }
            public void onSuccess(Object user) { result[0] = user; }
        });
        await(() -> result[0] != null);
        CurrentUser.setInstance((CurrentUser) result[0]);
        return CurrentUser.getInstance();
    }

    /** Logs a seed merchant account in (shop1, shop2, free, washer1; password 123456). */
    protected static UserSession loginMerchant(String account) {
        final Object[] result = new Object[1];
        MerchantApi.login2(account, ApiClient.md5("123456"), new ApiCallback() {
            public void onFailure(int code, String message) { result[0] = message; }
            public void onSuccess(Object session) { result[0] = session; }
        });
        await(() -> result[0] != null);
        UserSession.setInstance((UserSession) result[0]);
        return UserSession.getInstance();
    }

    /** The class name of the screen the activity started most recently, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Moves the clock on frame by frame, so animations and timers run as they would. */
    protected static void advance(long millis) {
        for (long t = 0; t < millis; t += 16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /**
     * Runs the main looper, where background answers are posted, until cond holds (10 s at most).
     * The clock moves a frame each turn, so pending layout passes do not hold the queue.
     */
    protected static boolean await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (cond.getAsBoolean())
                return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
