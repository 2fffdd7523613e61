/*
 * Tests the password screen opened for 9876543210. The right password saves the user's fields from
 * the server and opens home on a fresh task. A wrong one shows the server's message and saves
 * nothing, and an empty one sends no request. open() builds the screen with the mobile extra and
 * types the password before any click.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.OtpLogin;
import com.zaltalio.resultapplication.activities.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class OtpLoginTest extends AppTest {

    private OtpLogin open(String password) {
        OtpLogin o = Robolectric.buildActivity(OtpLogin.class, new Intent(app, OtpLogin.class)
                .putExtra("mobile", "9876543210")).setup().get();
        ((EditText) o.findViewById(R.id.passBTn)).setText(password);
        return o;
    }

    @Test
    public void theRightPasswordSignsInAndOpensHome() throws Exception {
        OtpLogin o = open("ravi@123");
        o.findViewById(R.id.login).performClick();

        Intent home = nextStarted(o);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK means back from home cannot return to this screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags());
        // Sign-in writes these four preferences. usrid is what later deposit orders are placed
        // under; DepositTest removes it to get a refusal.
        assertEquals("9876543210", pref().getString("uname", ""));
        assertEquals("101", pref().getString("usrid", ""));
        assertEquals("2500", pref().getString("credit", ""));
        assertEquals("user", pref().getString("utype", ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyOneSendsNothing() throws Exception {
        OtpLogin o = open("");
        o.findViewById(R.id.login).performClick();
        // No request is made for an empty password, so after 300 ms there is still no dialog.
        Thread.sleep(300);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) o.findViewById(R.id.passBTn)).setText("ravi@124");
        o.findViewById(R.id.login).performClick();
        assertEquals("Wrong mobile number or password", message());
        // The failed attempt must leave no user id behind.
        assertFalse(pref().contains("usrid"));
    }

    @Test
    public void signUpOpensRegister() throws Exception {
        OtpLogin o = open("");
        o.findViewById(R.id.tvSignUpHere).performClick();
        Intent next = nextStarted(o);
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        // Register receives an ftoken extra whose value is devid.
        assertEquals("devid", next.getStringExtra("ftoken"));
    }

    @Test
    public void theWhatsAppCardOpensTheChatOrSaysWhatsAppIsMissingAndTheCallCardDials() throws Exception {
        // With activity checks on, Intents resolve only to apps added by install(). WhatsApp is
        // therefore missing at first, and the card reports that instead of starting anything.
        shadowOf(app).checkActivities(true);
        OtpLogin o = open("");
        o.findViewById(R.id.wtbtn1).performClick();
        assertEquals("WhatsApp is not installed on your device", message());

        install("com.whatsapp", Intent.ACTION_VIEW, "https");
        o.findViewById(R.id.wtbtn1).performClick();
        assertEquals(Uri.parse("https://wa.me/910000000000"), nextStarted(o).getData());
        install("com.dialer", Intent.ACTION_DIAL, "tel");
        o.findViewById(R.id.callbtn1).performClick();
        Intent call = nextStarted(o);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:+910000000000"), call.getData());
    }
}
