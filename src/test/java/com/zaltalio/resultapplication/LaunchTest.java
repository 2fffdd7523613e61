/*
 * Runs the splash screen without the shared base class and checks where it leads. It opens
 * Register when no user name is saved in MyPref and MainActivity once uname is present. Each call
 * of nextScreen builds a new Splash and polls for the activity it starts.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.Register;
import com.zaltalio.resultapplication.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String nextScreen() throws InterruptedException {
        // Polls every 50 ms for at most ten seconds; if nothing is started, next stays null and
        // the return line throws.
        long start = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        while (next == null && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The splash waits its two seconds before it moves on.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        return next.getComponent().getClassName();
    }

    @Test
    public void splashOpensRegisterForANewUserAndHomeForASavedOne() throws Exception {
        assertEquals(Register.class.getName(), nextScreen());

        // Writes to the same preference file the app reads; a saved uname alone is enough to go to
        // home.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("uname", "Asha").commit();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
