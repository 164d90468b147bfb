/*
 * Walks the app from its launcher activity through each screen it opens by itself, with a
 * FitnessServer and the Band and Scale installed first. For each activity it sets up, it idles the
 * main looper until another activity is started or 40 rounds pass. It then prints the visible
 * texts and draws the decor view into a PNG numbered by order. The loop follows
 * getNextStartedActivity, so it ends at a screen that starts nothing in time, or after 10 screens.
 */
package com.yx.fitness.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.hosts.Scale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a launcher does, with the stand-in server and devices; prints each screen that
 * comes up (its name and visible texts) and saves a PNG of it under target/screens/, stopping at the first
 * screen that waits for the user. Run by the README's start command, not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FitnessServer server = FitnessServer.startForApp();
        Band.install();
        Scale.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity answering the launcher intent is the entry point; found must not be
        // empty, or get(0) throws.
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        // The cap of 10 screens also ends a chain of screens that keep starting one another.
        while (next != null && n < 10) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // let the screen run its animations and requests
            for (int i = 0; i < 40 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
                // The real 50 ms sleep gives work on other threads, such as server replies, time
                // to arrive. idleFor advances the looper clock 100 ms, so 40 rounds give up to 4 s
                // of looper time.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            n++;
            // The name is the order, zero-padded to two digits, then the class name, as in
            // 01-WelcomeActivity.png.
            print(activity, new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName())));
        }
        server.stop();
    }

    private static void print(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + ": " + texts);
        // Width and height are at least 1 because an unmeasured view reports 0, and createBitmap
        // rejects a zero size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false if the view or any ancestor is hidden, so a hidden view's whole subtree
        // is skipped.
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out of the printed list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
