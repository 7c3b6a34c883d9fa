package com.selsavo.cyxxm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavo.cyxxm.activity.history.GeoPoint;
import com.selsavo.cyxxm.api.ApiCallback;
import com.selsavo.cyxxm.api.ApiClient;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.MerchantApi;
import com.selsavo.cyxxm.api.UserProfile;
import com.selsavo.cyxxm.api.UserSession;
import com.selsavo.cyxxm.util.ImageUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/** Starts the server replacement on a free loopback port and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    private static HttpServer answering;
    private static final PrintStream STDOUT = System.out;
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        ApiClient.serverBase = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        if (answering != null)
            answering.stop(0);
        answering = null;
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

    /** Undoes logServer(). */
    @After
    public void restoreStdout() {
        System.setOut(STDOUT);
    }

    /** Logs the seed user in through the app's own login call (phone 13800000001, password 123456). */
    protected static CurrentUser loginUser() {
        CurrentUser.setInstance((CurrentUser) call(cb -> ApiClient.login("13800000001", ApiClient.md5("123456"), cb)));
        return CurrentUser.getInstance();
    }

    /** Logs a seed merchant account in (shop1, shop2, free, washer1; password 123456). */
    protected static UserSession loginMerchant(String account) {
        UserSession.setInstance((UserSession) call(cb -> MerchantApi.merchantLogin(account, ApiClient.md5("123456"), cb)));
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

    /** Runs one API call to its answer: the result ("ok" for none), or the failure message. */
    protected static Object call(Consumer<ApiCallback> request) {
        final Object[] result = new Object[1];
        request.accept(new ApiCallback() {
            public void onFailure(int code, String message) { result[0] = message; }
            public void onSuccess(Object o) { result[0] = o == null ? "ok" : o; }
        });
        assertTrue(await(() -> result[0] != null));
        return result[0];
    }

    /** Builds the screen as the system would, after checking that the intent (if any) is for it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent != null)
            assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen the activity started last, which must be of type. */
    protected static <T extends Activity> T open(Class<T> type, Activity from) {
        return open(type, started(from, type));
    }

    /** Builds the screen without an intent. */
    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The intent the activity started last, or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent the activity started last (waiting for it if need be), which must be for type. */
    protected static Intent started(Activity from, Class<?> type) {
        assertTrue(shadowOf(from).peekNextStartedActivity() != null || await(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** All texts of a view tree, each followed by "|". */
    protected static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The texts of one view in every data row of a list (headers and footers left out). */
    protected static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++)
            out.add(text(a.getView(i, null, list), id));
        return out;
    }

    /** Whether the latest toast shows this text (waiting for it). */
    protected static boolean toast(String text) {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the first view showing exactly this text that takes the click (most buttons here have no id). */
    protected static void click(Activity a, String text) {
        assertTrue(text, click(a.getWindow().getDecorView(), text));
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (click(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    /** Clicks the view whose android:onClick names this method. */
    protected static void onClick(Activity a, String method) {
        handler(a.getWindow().getDecorView(), method).performClick();
    }

    private static View handler(View v, String method) {
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        Object l = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
        if (l != null && l.getClass().getSimpleName().equals("DeclaredOnClickListener")
                && method.equals(ReflectionHelpers.getField(l, "mMethodName")))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = handler(((ViewGroup) v).getChildAt(i), method);
            if (f != null)
                return f;
        }
        return null;
    }

    /** An address where no server listens, for failed requests. */
    protected static String dead() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort();
        }
    }

    /** An address where every request is answered as a success carrying this data (a reply the server replacement never gives). */
    protected static String answering(String data) throws IOException {
        if (answering != null)
            answering.stop(0);
        answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] body = ("{\"code\":1,\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        answering.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        answering.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + answering.getAddress().getPort();
    }

    /** From here on (until the test ends) keeps what the server replacement prints: each request and what it records. */
    protected static void logServer() {
        serverLog.reset();
        System.setOut(new PrintStream(new FilterOutputStream(STDOUT) {
            @Override
            public void write(int b) throws IOException {
                serverLog.write(b);
                super.write(b);
            }
        }, true, StandardCharsets.UTF_8));
    }

    /** What the server printed since logServer(). */
    protected static String log() {
        return new String(serverLog.toByteArray(), StandardCharsets.UTF_8);
    }
}
