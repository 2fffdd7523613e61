/*
 * Drives the app from its launcher activity to the screen it settles on. The launch intent is
 * built into a real activity, and each activity the current one starts within about four seconds
 * is built in turn. When none starts, the last screen's visible texts are printed and its decor
 * view is drawn into a bitmap saved as PNG. The server runs for the whole walk, and its port is
 * read back from the stub.port system property.
 */
package com.zaltalio.resultapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import server.ResultsServer;

/**
 * The README's start command (not part of the test run): starts the stand-in server, opens the
 * launcher activity under Robolectric, follows the screens it opens, then prints the last one's name and texts and saves
 * a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ResultsServer server = ResultsServer.start();
        System.out.println("Stand-in server on 127.0.0.1:" + System.getProperty("stub.port"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(
                RuntimeEnvironment.getApplication().getPackageName());
        // Setting the resolved component makes sure the intent names a class, which the loop loads
        // by name to build the activity.
        intent.setComponent(intent.resolveActivity(pm));
        Activity screen = null;
        // The walk ends once a screen starts nothing for the whole wait; screen then holds the
        // last activity built.
        while (intent != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            intent = null;
            // Up to 80 rounds of 50 ms, about four seconds per screen; each round runs pending
            // main-looper tasks and then asks whether an activity was started.
            for (int i = 0; i < 80 && intent == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                intent = shadowOf(screen).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    intent = null; // the permission prompt, which the host would show
                }
            }
        }
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the base density, so the
        // bitmap is about 720 by 1280 pixels. Native graphics mode makes draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 is ignored; the target folder must already exist,
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        server.stop();
    }

    /**
     * Walks the view tree depth first and skips a hidden view with all its children. A TextView,
     * which includes buttons and edit fields, prints its text. When that text is empty it prints
     * the hint in brackets, or [null] without one.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
