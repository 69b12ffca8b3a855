/*
 * Robolectric test that follows the first-run path from HomeActivity through TutorialActivity to
 * MyLogActivity, using Screens.follow to check each started intent.
 */
package com.lannobex.gibodyguard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lannobex.gibodyguard.activity.HomeActivity;
import com.lannobex.gibodyguard.activity.MyLogActivity;
import com.lannobex.gibodyguard.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the app in its host as a new user would, lets the database
 * set-up finish, follows the tutorial's touch, prints the screen that shows and writes its
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before HomeActivity starts, so the database set-up runs inline and its result is
        // delivered when follow idles the looper.
        TestDb.runBackgroundWorkAtOnce();
        Activity screen = Screens.follow(Robolectric.buildActivity(HomeActivity.class).setup().get(), TutorialActivity.class);
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        View wrapper = screen.findViewById(R.id.overall_wrapper);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (5, 5) is dispatched; that alone must make the tutorial start
        // MyLogActivity, or the next follow fails.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        screen = Screens.follow(screen, MyLogActivity.class);
        System.out.println("Showing: " + screen.getClass().getSimpleName());

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode lets
        // draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there;
        // try-with-resources closes the file.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
