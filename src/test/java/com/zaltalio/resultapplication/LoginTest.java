/*
 * Covers the login screen. A ten-digit number is sent to the server, which decides between sign-up
 * and the password screen, and either way the number goes along as the mobile extra. The support
 * buttons use links loaded from the server at start. When the server is down they fall back to
 * links saved in preferences, and they report when neither exists.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.zaltalio.resultapplication.activities.Login;
import com.zaltalio.resultapplication.activities.OtpLogin;
import com.zaltalio.resultapplication.activities.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

    /** Opens Login and lets its link loading finish. */
    private Login open() throws Exception {
        Login l = Robolectric.buildActivity(Login.class).setup().get();
        // Login shows a dialog while loading its links. Waiting for it to close and then resetting
        // the shadow means later getLatestAlertDialog checks see only new dialogs.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.reset();
        return l;
    }

    private Intent check(Login l, String number) throws Exception {
        ((EditText) l.findViewById(R.id.usrname)).setText(number);
        l.findViewById(R.id.login).performClick();
        return nextStarted(l);
    }

    @Test
    public void aNewNumberGoesToSignUpAndAKnownOneToThePassword() throws Exception {
        Login l = open();
        // 9000012345 is unknown to the test server and goes to Register; 9876543210 is the
        // registered account and goes to OtpLogin.
        Intent next = check(l, "9000012345");
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        assertEquals("9000012345", next.getStringExtra("mobile"));

        next = check(l, "9876543210");
        assertEquals(OtpLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobile"));
    }

    @Test
    public void aShortNumberSendsNothingAndARefusedOneShowsTheMessage() throws Exception {
        Login l = open();
        ((EditText) l.findViewById(R.id.usrname)).setText("98765");
        l.findViewById(R.id.login).performClick();
        // A five-digit entry is stopped before anything is shown, so after 300 ms there is still
        // no dialog; the ten-character entry with a dash gets the valid-number message instead.
        Thread.sleep(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) l.findViewById(R.id.usrname)).setText("98765-4321");
        l.findViewById(R.id.login).performClick();
        assertEquals("Please enter a valid 10 digit mobile number", message());
    }

    @Test
    public void theSupportButtonsOpenTheLoadedLinks() throws Exception {
        Login l = open();
        // showg is saved as yes from the loaded data.
        assertEquals("yes", pref().getString("showg", ""));
        l.findViewById(R.id.wtbtn1).performClick();
        assertEquals(Uri.parse("https://wa.me/910000000000"), nextStarted(l).getData());
        l.findViewById(R.id.callbtn1).performClick();
        Intent call = nextStarted(l);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:+910000000000"), call.getData());
        // Forgot password reuses the chat link with the text Forgot%20password appended.
        l.findViewById(R.id.forgotpassword).performClick();
        assertEquals(Uri.parse("https://wa.me/910000000000?text=Forgot%20password"),
                nextStarted(l).getData());
    }

    @Test
    public void withoutTheServerTheButtonsFallBackToSavedLinks() throws Exception {
        server.stop();
        // With the server stopped, the saved wlink is used as it is. The call button takes its
        // number from that link's phone parameter, so phone=911234567890 becomes tel:911234567890.
        pref().edit().putString("wlink", "https://wa.me/?phone=911234567890&text=hi").commit();
        Login l = open();
        l.findViewById(R.id.wtbtn1).performClick();
        assertEquals(Uri.parse("https://wa.me/?phone=911234567890&text=hi"),
                nextStarted(l).getData());
        l.findViewById(R.id.callbtn1).performClick();
        assertEquals(Uri.parse("tel:911234567890"), nextStarted(l).getData());

        // Clearing preferences removes the fallback as well, so each button shows its
        // not-available message instead of starting anything.
        pref().edit().clear().commit();
        l.findViewById(R.id.callbtn1).performClick();
        assertEquals("Support phone number not available", message());
        l.findViewById(R.id.wtbtn1).performClick();
        assertEquals("WhatsApp support link not available", message());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Login l = open();
        // Back asks the exit question; confirming it finishes Login.
        l.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Really Want To Exit From App?", shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, l.isFinishing());
    }
}
