/*
 * Walks the app's start path in Robolectric. A local server runs on the port of the configured
 * base address, and the splash activity is set up. Each step lets the main looper run two seconds
 * of posted work, saves a PNG of the screen, then builds the activity the screen started. The walk
 * ends at the first screen that starts nothing, and the server is stopped even if a step throws.
 */
package com.sydalia.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sydalia.agent.core.ui.splash.SplashAct;
import com.sydalia.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Starts the app (README: "Start the app"): the launcher SplashAct as Android launches it, with the
 * server's stand-in running, then each screen it opens in turn, until one waits for its user. A
 * picture of each screen reached goes to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Uri.parse(AppConfig.baseUrl).getPort());
        try {
            File dir = new File("target/start");
            dir.mkdirs();
            Activity activity = Robolectric.buildActivity(SplashAct.class).setup().get();
            for (int step = 1; activity != null; step++) {
                // Posts due within two seconds run here, so a screen that waits longer before it
                // starts the next one ends the walk.
                shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
                picture(activity, new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The next activity is built from the class named in the started intent and given
                // that intent.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    private static void picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is at least one pixel, since a bitmap with zero width or height cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
