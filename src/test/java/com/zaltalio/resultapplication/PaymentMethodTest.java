/*
 * Robolectric tests of PaymentMethodActivity, which builds its form from the payment_type extra.
 * Each test gets the activity one of two ways: directly through open, or from the intent the home
 * screen started. It then fills EditTexts through type and taps save or back. Results are checked
 * on texts read through text, on dialog messages, on preferences and on the account the server
 * holds for the user's mobile number. A save is accepted only for a known user: the refusal test
 * skips signIn and home and expects the unknown-user message.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.PaymentMethodActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaymentMethodTest extends AppTest {

    /**
     * setup() runs create, start and resume, so the form is already laid out for the given type
     * when the caller starts typing.
     */
    private static PaymentMethodActivity open(String type) {
        return Robolectric.buildActivity(PaymentMethodActivity.class,
                new Intent().putExtra("payment_type", type)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aBankAccountIsSavedOnTheServerAndShownAgain() throws Exception {
        MainActivity m = home();
        // This value is never typed into the form, yet the server is expected to hold it as tezno,
        // so saving the bank also sends a method stored earlier in preferences.
        pref().edit().putString("gpay_data", "ravi@okaxis").commit();
        select(m, R.id.nav_bank);
        // The intent started after selecting the bank item is built into a real activity, so the
        // form gets exactly the extras the home screen sent, and the title shows it arrived as the
        // bank type.
        PaymentMethodActivity p = Robolectric.buildActivity(PaymentMethodActivity.class,
                nextStarted(m)).setup().get();
        assertEquals("Add Bank Account", text(p, R.id.titleTxt));
        assertEquals(View.VISIBLE, p.findViewById(R.id.bankFieldsContainer).getVisibility());
        type(p, R.id.paymentInput, "State Bank");
        type(p, R.id.accountHolderName, "Ravi Kumar");
        type(p, R.id.accountNumber, "30012345678");
        type(p, R.id.ifscCode, "SBIN0001234");
        p.findViewById(R.id.saveBtn).performClick();
        p.findViewById(R.id.saveBtn).performClick(); // a quick second tap starts nothing

        // The success dialog shows only after the server answers, so the test waits for it;
        // matching the message tells it apart from any progress or error dialog that is also the
        // latest for a moment.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Payment method saved successfully.".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        noProgressLeft();
        JSONObject account = server.account("9876543210");
        assertEquals("State Bank", account.getString("bankname"));
        assertEquals("SBIN0001234", account.getString("ifsc"));
        assertEquals("ravi@okaxis", account.getString("tezno"));
        // The account number and holder name are also kept on the device. The number is its own
        // preference, while the holder sits inside a bank_details JSON. Its default of an empty
        // object makes getString throw JSONException if that key was never written.
        assertEquals("30012345678", pref().getString("account_number", ""));
        assertEquals("Ravi Kumar", new JSONObject(pref().getString("bank_details", "{}"))
                .getString("holder_name"));

        // The neutral button closes the form; idling the main looper runs the posted work, so the
        // result code and finishing state are set before they are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
        // A newly built bank form shows the saved IFSC again, so the value outlives the activity
        // that saved it.
        assertEquals("SBIN0001234", text(open("bank"), R.id.ifscCode));
    }

    @Test
    public void eachTypeHasItsLabelsAndOnlyTheBankItsFields() {
        // The two arrays are read in step by index, so a title must sit at the same position as
        // its type.
        String[] types = {"gpay", "phonepe", "paytm"};
        String[] titles = {"Add Google Pay", "Add PhonePe", "Add PayTM"};
        for (int i = 0; i < types.length; i++) {
            PaymentMethodActivity p = open(types[i]);
            assertEquals(titles[i], text(p, R.id.titleTxt));
            // GONE rather than INVISIBLE, so the bank-only fields take no room on these forms.
            assertEquals(View.GONE, p.findViewById(R.id.bankFieldsContainer).getVisibility());
        }
    }

    @Test
    public void emptyFieldsAreNamedAndNothingIsSent() throws Exception {
        // The user is signed in so any request that did go out would be accepted and change the
        // account; the last check then shows none was sent.
        signIn();
        PaymentMethodActivity g = open("paytm");
        g.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter enter mobile number / upi id", message());

        // Each tap fills one more bank field, so the messages give the order of the checks: holder
        // name, then account number, then IFSC.
        PaymentMethodActivity b = open("bank");
        type(b, R.id.paymentInput, "State Bank");
        b.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter account holder name", message());
        type(b, R.id.accountHolderName, "Ravi Kumar");
        b.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter account number", message());
        type(b, R.id.accountNumber, "30012345678");
        b.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter IFSC code", message());
        // isNull is true for an absent key or a JSON null, so the account was never edited by any
        // of the four taps.
        assertTrue(server.account("9876543210").isNull("bankname"));
    }

    @Test
    public void aRefusalOrNoAnswerShowsItsMessage() throws Exception {
        PaymentMethodActivity p = open("phonepe");
        type(p, R.id.paymentInput, "9876543210@ybl");
        p.findViewById(R.id.saveBtn).performClick();
        assertEquals("Unknown user", message());

        // With the server stopped the same tap gets no answer, and the form shows its own
        // connection message instead of one from the server.
        server.stop();
        p.findViewById(R.id.saveBtn).performClick();
        assertEquals("No response from server. Please check your connection.", message());
        p.findViewById(R.id.backBtn).performClick();
        assertTrue(p.isFinishing());
    }
}
