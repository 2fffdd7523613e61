/*
 * Robolectric tests of the Register screen: open builds it with an explicit intent, and fill sets
 * the mobile, name, both passwords and referral code. Each test then taps login, the eye or the
 * login-here link. Results are read from the started intent, the preferences written after
 * sign-up, the error views, dialogs, and the account the server holds for the mobile number.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.OtpLogin;
import com.zaltalio.resultapplication.activities.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegisterTest extends AppTest {

    private Register open() {
        return Robolectric.buildActivity(Register.class, new Intent(app, Register.class)).setup().get();
    }

    /**
     * An empty string leaves a field blank, which is how the error tests trigger the device-side
     * checks.
     */
    private static void fill(Register r, String mobile, String name, String pass, String pass2,
                             String ref) {
        ((EditText) r.findViewById(R.id.usrname)).setText(mobile);
        ((EditText) r.findViewById(R.id.fname)).setText(name);
        ((EditText) r.findViewById(R.id.pass)).setText(pass);
        ((EditText) r.findViewById(R.id.pass2)).setText(pass2);
        ((EditText) r.findViewById(R.id.referralCode)).setText(ref);
    }

    @Test
    public void aNewUserSignsUpWithAReferralCodeAndReachesHome() throws Exception {
        Register r = open();
        // The referral code 101 is an existing user's id, and the server keeps it as refid of the
        // new account.
        fill(r, "9123456780", "Asha Patil", "kite42", "kite42", "101");
        r.findViewById(R.id.login).performClick();
        r.findViewById(R.id.login).performClick(); // a quick second tap starts nothing

        Intent home = nextStarted(r);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK removes the sign-up screens from the back stack, so back from
        // home cannot return to the form.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags());
        assertEquals("Asha Patil", pref().getString("uname", ""));
        assertEquals("9123456780", pref().getString("mobile", ""));
        // These values come from the server's answer: zero credit and status 1 for a new account.
        // The new id is one above the highest user_id held, with 100 as the floor, so 103 follows
        // a highest id of 102.
        assertEquals("0", pref().getString("credit", ""));
        assertEquals("103", pref().getString("usrid", ""));
        assertEquals("1", pref().getString("status", ""));
        assertEquals("101", server.account("9123456780").getString("refid"));
        // deviceID depends on the device, so only its presence is checked, not its content.
        assertFalse(server.account("9123456780").getString("deviceID").isEmpty());
        noProgressLeft();
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() throws Exception {
        Register r = open();
        // The name and confirm password are empty while the first password is set, so exactly
        // those two error views show.
        fill(r, "9123456780", "", "kite42", "", "");
        r.findViewById(R.id.login).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.fnameerr).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.passerr).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.pass2err).getVisibility());

        ((EditText) r.findViewById(R.id.fname)).setText("Asha");
        ((EditText) r.findViewById(R.id.pass2)).setText("kite42");
        ((EditText) r.findViewById(R.id.pass)).setText("");
        // After fixing those fields and clearing the first password, the old errors hide and the
        // password error shows, so each tap re-checks every field.
        r.findViewById(R.id.login).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.fnameerr).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.passerr).getVisibility());
        // The pause gives a request, had one started, time to bring up a dialog; no dialog and no
        // account mean the device checks stopped the sign-up.
        Thread.sleep(300);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(server.account("9123456780"));
    }

    @Test
    public void theServersRefusalShowsInTheDialog() throws Exception {
        Register r = open();
        // Both passwords are filled but differ, so the form passes the device checks and the
        // server's refusal appears in the dialog; no account is created.
        fill(r, "9123456780", "Asha", "kite42", "kite43", "");
        r.findViewById(R.id.login).performClick();
        assertEquals("Passwords do not match", message());
        assertNull(server.account("9123456780"));
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        Register r = open();
        EditText pass2 = r.findViewById(R.id.pass2);
        // Each tap of the eye flips the confirm password between shown and hidden text, starting
        // from hidden.
        r.findViewById(R.id.eyes).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                pass2.getInputType());
        r.findViewById(R.id.eyes).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                pass2.getInputType());
    }

    @Test
    public void loginHereOpensSignIn() throws Exception {
        Register r = open();
        r.findViewById(R.id.tvLoginHere).performClick();
        assertEquals(OtpLogin.class.getName(), nextStarted(r).getComponent().getClassName());
    }
}
