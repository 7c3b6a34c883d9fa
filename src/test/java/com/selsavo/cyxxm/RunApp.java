package com.selsavo.cyxxm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavo.cyxxm.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Not part of the test suite: `mvn -q test -Dtest=RunApp` starts the server replacement, launches
 * AppStart as the launcher would, follows the screens it opens and prints each one with its
 * visible texts. The app's data is kept in target/run-app between runs, so the first run shows
 * the guide and later runs the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        ApiClient.serverBase = server.baseUrl();
        ShadowChoreographer.setPaused(true);
        File saved = new File("target/run-app");
        File data = RuntimeEnvironment.getApplication().getDataDir();
        copy(saved, data);

        Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
        while (true) {
            Intent next = null;
            // Five seconds of the app's clock: long enough for the splash and the server's answers.
            for (int t = 0; t < 300 && next == null; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                Thread.sleep(2);
                next = shadowOf(screen).getNextStartedActivity();
            }
            print(screen);
            if (next == null)
                break;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        copy(data, saved);
        server.stop();
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (screen.isFinishing() ? " (finished)" : "") + "\n  texts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void copy(File from, File to) throws Exception {
        File[] children = from.listFiles();
        if (children == null)
            return;
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory())
                copy(child, target);
            else
                Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
