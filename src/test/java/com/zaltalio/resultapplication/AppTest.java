/*
 * Base for Robolectric tests of the app. Before each test it starts a ResultsServer, sets up
 * Firebase and grants the notification permission; after each test it stops both. Helpers seed
 * "MyPref" as a signed-in user, open MainActivity and wait for its home load, drive the drawer,
 * register apps that accept intents, and read list cells. They wait by sleeping and draining the
 * main looper, because fetchData runs on a real thread that posts back. message and nextStarted
 * consume what they read, so repeated calls each see a new dialog or started activity.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaltalio.resultapplication.activities.MainActivity;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.ResultsServer;

/** Runs each test against a fresh stand-in server, with Firebase set up as the host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ResultsServer server;

    @Before
    public void startHost() throws Exception {
        server = ResultsServer.start();
        FirebaseApp.initializeApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopHost() {
        server.stop();
        // Drops the Firebase instances so that the next test starts without one.
        FirebaseApp.clearInstancesForTest();
    }

    protected SharedPreferences pref() {
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** The seeded account, signed in as OtpLogin leaves it. */
    protected void signIn() {
        // "usrid" is the value fetchData sends as user_id.
        pref().edit().putString("uname", "9876543210").putString("mobile", "9876543210")
                .putString("usrid", "101").putString("credit", "2500").commit();
    }

    /** Opens home as a signed-in user and waits for the home data. */
    protected MainActivity home() throws Exception {
        signIn();
        // With "0" stored, the wait below passes only once fetchData has committed and shown the
        // loaded credit, not the seeded one.
        pref().edit().putString("credit", "0").commit();
        // setup runs create, start and resume, so onResume has already started fetchData.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((TextView) m.findViewById(R.id.credit1)).getText().toString().equals("2500"));
        return m;
    }

    protected static void select(MainActivity m, int item) {
        ((NavigationView) m.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** An installed app that takes this action on data of this scheme or MIME type. */
    protected void install(String pkg, String action, String data) throws Exception {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (data != null && data.contains("/")) {
            filter.addDataType(data);
        } else if (data != null) {
            filter.addDataScheme(data);
        }
        // The component is registered first, because the filter is attached to an existing
        // activity.
        shadowOf(this.app.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(this.app.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The text of one view in one row of a list, laid out as on a phone screen. */
    protected static String cell(RecyclerView list, int position, int id) {
        // The list needs a measure and a layout before view holders exist;
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, and this
        // then throws.
        list.measure(0, 0);
        list.layout(0, 0, 360, 400);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    /** Lets worker threads finish and their posts run on the main looper. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds, before the assertion; each round drains
        // the main looper so that posts from worker threads run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek waits without removing anything; getNextStartedActivity then removes the intent, so
        // the next call sees the following one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** No progress dialog is left blocking the screen. */
    protected static void noProgressLeft() {
        // Only a ProgressDialog that is still showing fails; dismissed ones pass.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }
    }

    /** The text of the latest jodi_dailog_layout message, once one shows. */
    protected static String message() throws InterruptedException {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // contextID identifies the jodi_dailog_layout view, so other alert dialogs are not
            // taken as a message.
            return d != null && d.isShowing() && d.findViewById(R.id.contextID) != null;
        });
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shown.dismiss(); // so that the next call waits for a new message
        return ((TextView) shown.findViewById(R.id.contextID)).getText().toString();
    }
}
