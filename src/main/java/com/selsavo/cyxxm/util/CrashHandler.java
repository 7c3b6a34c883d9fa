package com.selsavo.cyxxm.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Default uncaught-exception handler: writes the stack trace to crash-&lt;time&gt;.log in the app's
 * files dir, then hands the exception on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Remembers the current default handler; a second init does not take this handler as its own
     * previous one.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (context != null) {
            PrintWriter writer = null;
            try {
                File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
                writer = new PrintWriter(new FileWriter(file));
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
