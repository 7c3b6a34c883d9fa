/*
 * Drives the app's push handling through PushManager's send and click calls and checks where each
 * message lands. Plain messages go into the RecordHistory inbox and open MyMessageActivity when
 * tapped. Messages carrying a lon/lat JSON payload go into PlaceHistory instead, and MainActivity
 * offers them as a navigation target. Both histories are process-wide singletons, so the @Before
 * method empties them and clears the selected place before every test. Most checks go through
 * await because delivery reaches the histories and screens asynchronously.
 */
package com.selsavo.cyxxm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selsavo.carcare.activity.MainActivity;
import com.selsavo.carcare.activity.MyActivity;
import com.selsavo.carcare.activity.MyMessageActivity;
import com.selsavo.carcare.activity.MyMessageContentActivity;
import com.selsavo.carcare.activity.SearchResultActivity;
import com.selsavo.cyxxm.activity.history.HistoryEntry;
import com.selsavo.cyxxm.activity.history.PlaceHistory;
import com.selsavo.cyxxm.activity.history.PlaceInfo;
import com.selsavo.cyxxm.activity.history.RecordHistory;
import com.selsavo.cyxxm.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Jobs 49-51: push notifications into the inbox, a pushed destination offered on the map, reading and clearing messages. */
public class MessageTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched once, when the test instance is built. Every later assertion reads this same list
     * object, so it sees changes only if RecordHistory clears, reloads and trims the list in
     * place.
     */
    final List<?> inbox = RecordHistory.getInstance().getHistory();
    /**
     * Both coordinates are strings here; the map test expects them parsed to latitude 26.06 and
     * longitude 119.38.
     */
    static final String GUSHAN = "{\"lon\":\"119.38\",\"lat\":\"26.06\"}";

    /** The histories are singletons that outlive a test, like the session. */
    @Before
    public void clearHistories() {
        RecordHistory.getInstance().clearHistory();
        PlaceHistory.getInstance().clearHistory();
        // Clearing the selection keeps a destination pushed in one test from being offered by
        // MainActivity in the next.
        PlaceHistory.getInstance().setSelected(null);
    }

    /** The showing dialog with this title (Main may show its GPS prompt too), or null. */
    private static AlertDialog dialog(String title) {
        // ShadowDialog keeps every dialog ever shown, closed ones included, so isShowing filters
        // out stale ones. The first showing AlertDialog with a matching title wins.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && title.equals(shadowOf((AlertDialog) d).getTitle().toString()))
                return (AlertDialog) d;
        return null;
    }

    @Test
    public void notificationGoesIntoTheInboxAndItsTapOpensIt() {
        // the clock is real: in a zone where it is now 15 o'clock the notification arrives in the afternoon
        TimeZone zone = TimeZone.getDefault();
        // Picks the whole-hour GMT offset that makes local time 15 o'clock right now; adding 36
        // keeps the dividend positive, and the result lies in -12..11. At 03 UTC: (15 - 3 + 36) %
        // 24 - 12 = -12, and 3 - 12 is 15 o'clock the previous day. At 20 UTC: 31 % 24 - 12 = -5,
        // and 20 - 5 = 15.
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        // Produces IDs such as GMT+5 or GMT-12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        try {
            PushManager.sendNotification(app, "洗车优惠", "本周洗车八折", null);
            // The zone must stay switched until the entry exists, since its timestamp is taken
            // when it is recorded; the finally block restores the zone even if this wait fails.
            assertTrue(await(() -> inbox.size() == 1));
        } finally {
            TimeZone.setDefault(zone);
        }
        HistoryEntry entry = (HistoryEntry) inbox.get(0);
        assertEquals("洗车优惠", entry.title);
        assertEquals("本周洗车八折", entry.subtitle);
        // The actual timestamp is passed as the failure message, so a time outside the 15 o'clock
        // hour shows up in the report.
        assertTrue(entry.detail, entry.detail.matches("\\d{4}-\\d\\d-\\d\\d 15:\\d\\d:\\d\\d"));
        RecordHistory.getInstance().clearHistory();
        // Emptying memory and then reading back proves the entry was stored, not just held in the
        // list.
        RecordHistory.getInstance().readHistory(app);
        assertEquals("洗车优惠", ((HistoryEntry) inbox.get(0)).title);

        // Empty custom content takes the plain-message path, unlike the JSON payload used in the
        // map test.
        PushManager.clickNotification(app, "洗车优惠", "本周洗车八折", "");
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The start comes from the application context rather than an activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushedDestinationIsOfferedOnTheMapAndNavigated() {
        MainActivity main = start(MainActivity.class);
        PushManager.sendNotification(app, "鼓山风景区", "晋安区鼓山镇", GUSHAN);
        // With MainActivity already resumed, the offer appears without another resume.
        assertTrue(await(() -> dialog("一键导航目的地") != null));
        AlertDialog offer = dialog("一键导航目的地");
        // The message is the title and then the subtitle, each followed by a newline.
        assertEquals("鼓山风景区\n晋安区鼓山镇\n", shadowOf(offer).getMessage().toString());
        PlaceInfo place = (PlaceInfo) PlaceHistory.getInstance().getHistory().get(0);
        assertEquals(26.06, place.latitude, 1e-9);
        assertEquals(119.38, place.longitude, 1e-9);
        // A message carrying a destination is kept out of the inbox.
        assertTrue(inbox.isEmpty());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The positive button hands the place to SearchResultActivity as the first entry of its
        // pois list, with mode 99.
        Intent result = started(main, SearchResultActivity.class);
        PlaceInfo target = (PlaceInfo) result.getParcelableArrayListExtra("pois").get(0);
        assertEquals("鼓山风景区", target.name);
        assertEquals(119.38, target.longitude, 1e-9);
        assertEquals(99, result.getIntExtra("mode", 0));

        // Tapping a destination notification brings up MainActivity rather than the inbox.
        PushManager.clickNotification(app, "鼓山风景区", "晋安区鼓山镇", GUSHAN);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destinationWaitsForMainAndBadOnesAreDropped() {
        // This payload has no lat, so the message is dropped: nothing is selected and no place is
        // saved.
        PushManager.sendNotification(app, "西湖", "湖滨路", "{\"lon\":\"119.29\"}");
        // Gives the app time to handle the message, so the negative checks below cannot pass just
        // because nothing has run yet.
        advance(200);
        assertFalse(PlaceHistory.getInstance().hasSelected());
        assertTrue(PlaceHistory.getInstance().getHistory().isEmpty());

        // Pushed while the map is not open: the next resume offers it, once.
        PushManager.sendNotification(app, "鼓山风景区", "晋安区鼓山镇", GUSHAN);
        assertTrue(await(() -> PlaceHistory.getInstance().hasSelected()));
        // setup() runs create, start and resume, and that resume shows the waiting offer.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog offer = dialog("一键导航目的地");
        assertNotNull(offer);
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(await(() -> !offer.isShowing()));
        // A second resume after declining shows nothing, so the first offer used up the selection.
        main.pause().resume();
        assertNull(dialog("一键导航目的地"));

        // The inbox keeps the newest 20 messages.
        for (int i = 1; i <= 21; i++)
            PushManager.sendNotification(app, "消息" + i, "内容", null);
        // Twenty-one sends against a 20-entry limit, newest first: index 0 is message 21, index 19
        // is message 2, and message 1 has been dropped.
        assertTrue(await(() -> "消息21".equals(((HistoryEntry) inbox.get(0)).title)));
        assertEquals(20, inbox.size());
        assertEquals("消息2", ((HistoryEntry) inbox.get(19)).title);
    }

    @Test
    public void pushStartsWithTheAppUnlessSwitchedOff() {
        // Resets push state, so started can only become true if AppStart starts push.
        PushManager.stopWork(app);
        PreferenceHelper.getInstance().saveBoolean(app, "showguide", false);
        start(AppStart.class);
        // With pushmsg not yet saved, AppStart starts push with the asserted API key.
        assertTrue(PushManager.started);
        assertEquals("PLACEHOLDER_NO_KEY", PushManager.apiKey);

        // Once pushmsg is saved as false, the next AppStart leaves push stopped.
        PreferenceHelper.getInstance().saveBoolean(app, "pushmsg", false);
        start(AppStart.class);
        assertFalse(PushManager.started);
    }

    @Test
    public void readAndClearMyMessages() {
        loginUser();
        PushManager.sendNotification(app, "活动通知", "周末洗车半价", null);
        PushManager.sendNotification(app, "系统通知", "新版本已发布", null);
        assertTrue(await(() -> inbox.size() == 2));
        MyActivity my = start(MyActivity.class);
        click(my, "我的消息");
        MyMessageActivity box = open(MyMessageActivity.class, my);
        ListView list = box.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 holds the message sent last, so the list runs newest first.
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.mycar_title)).getText().toString());

        // Position 1 is therefore the earlier message, whose title and body the content screen
        // must show.
        list.performItemClick(null, 1, 1);
        MyMessageContentActivity content = open(MyMessageContentActivity.class, box);
        assertEquals("活动通知", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("周末洗车半价", ((TextView) content.findViewById(R.id.my_userprotocol)).getText().toString());

        box.findViewById(R.id.mymessage_clear).performClick();
        // Clearing empties the adapter at once, and the list switches to its empty view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("您暂时没有收到任何消息!", ((TextView) list.getEmptyView()).getText().toString());
        // The cleared inbox was saved: reading it back gives none.
        RecordHistory.getInstance().addToHistory(new HistoryEntry());
        // readHistory replaces what is in memory: the blank entry added above disappears, and
        // nothing comes back from storage.
        RecordHistory.getInstance().readHistory(app);
        assertTrue(inbox.isEmpty());
    }
}
