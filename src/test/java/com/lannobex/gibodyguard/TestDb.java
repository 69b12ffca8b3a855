package com.lannobex.gibodyguard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannobex.gibodyguard.model.DaoSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: runs the app's background work at once and opens its database as the app does. */
public final class TestDb {

    private TestDb() {
    }

    public static GIApplication app() {
        return (GIApplication) RuntimeEnvironment.getApplication();
    }

    /** AsyncTasks run on the calling thread; their results still arrive through the main looper. */
    public static void runBackgroundWorkAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static DaoSession open() {
        runBackgroundWorkAtOnce();
        DaoSession session = app().openDB();
        idle();
        return session;
    }
}
