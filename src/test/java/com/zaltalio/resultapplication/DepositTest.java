/*
 * Exercises the deposit screen under Robolectric. Each test opens Deposit, usually through home's
 * wallet tile so the home data such as the deposit limits is already saved. It then enters points
 * and a method through the helpers and checks what the screen started, what message it showed, and
 * how the credit on the local test server changed. The account starts at 2500, so a successful
 * payment of N shows on the server as 2500 + N. Payment results are fed back by hand, either with
 * receiveResult or by calling the payment listener methods directly.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltalio.resultapplication.activities.Deposit;
import com.zaltalio.resultapplication.activities.IMBPaymentActivity;
import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.QRCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DepositTest extends AppTest {

    /** Opens Deposit from home's wallet, with the home data stored, and waits for the methods. */
    private Deposit open() throws Exception {
        MainActivity m = home();
        m.findViewById(R.id.relative_wallet).performClick();
        // The wallet click queues an Intent on home, and Deposit is built from that same Intent,
        // so it starts with whatever home put into it.
        Deposit d = Robolectric.buildActivity(Deposit.class, nextStarted(m)).setup().get();
        // The method dropdown gets its adapter only some time after setup, so tests wait for it
        // rather than typing into a list with no entries.
        waitFor(() -> method(d).getAdapter() != null);
        return d;
    }

    private static AutoCompleteTextView method(Deposit d) {
        return d.findViewById(R.id.pmethod1);
    }

    private static void deposit(Deposit d, String points, String method) {
        ((EditText) d.findViewById(R.id.pointsdep)).setText(points);
        // Passing false as the filter flag means no suggestion popup opens, and the text stands as
        // the chosen method exactly as given.
        method(d).setText(method, false);
        d.findViewById(R.id.depositmoney1).performClick();
    }

    /**
     * Reads the balance from the server's record for the signed-in number rather than from the
     * screen, so it changes only once a deposit is really credited.
     */
    private String credit() throws Exception {
        return server.account("9876543210").getString("credit");
    }

    @Test
    public void eachAmountChipFillsTheAmountAndIsTheOneHighlighted() throws Exception {
        Deposit d = open();
        assertEquals("2500", ((TextView) d.findViewById(R.id.credit1)).getText().toString());
        // Chips and amounts are parallel arrays: clicking chips[i] must put amounts[i] into the
        // points field, so R.id.fivet gives 5000.
        int[] chips = {R.id.five, R.id.one, R.id.two, R.id.three, R.id.fivet, R.id.six, R.id.fifth};
        String[] amounts = {"500", "1000", "2000", "3000", "5000", "10000", "15000"};
        for (int i = 0; i < chips.length; i++) {
            d.findViewById(chips[i]).performClick();
            assertEquals(amounts[i],
                    ((EditText) d.findViewById(R.id.pointsdep)).getText().toString());
            // After every click exactly one chip is white and all others use textcolor, so a chip
            // left highlighted by an earlier click fails here.
            for (int chip : chips) {
                assertEquals(d.getColor(chip == chips[i] ? R.color.white : R.color.textcolor),
                        ((TextView) d.findViewById(chip)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void theAmountAndMethodAreCheckedBeforeAnythingIsSent() throws Exception {
        Deposit d = open();
        // The checks come in a fixed order: empty points, then the 500 minimum, then the 20000
        // maximum, then the method. For example, 499 with UPI reports the minimum.
        deposit(d, "", "UPI");
        assertEquals("Please enter points", message());
        deposit(d, "499", "UPI");
        assertEquals("Minimum deposit is 500", message());
        deposit(d, "20001", "UPI");
        assertEquals("Maximum deposit is 20000", message());
        deposit(d, "1000", "");
        assertEquals("Please select payment method.", message());

        // The WhatsApp and QR cards apply the same amount rules but show them as an error on the
        // field, and neither may start an activity.
        EditText points = d.findViewById(R.id.pointsdep);
        points.setText("100");
        d.findViewById(R.id.qrdep).performClick();
        assertEquals("Minimum deposit is 500", points.getError().toString());
        points.setText("");
        d.findViewById(R.id.wadep).performClick();
        assertEquals("Please enter points", points.getError().toString());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void theMethodsComeFromTheServerOrFallBackToUpiAndTheGateway() throws Exception {
        Deposit d = open();
        // Three methods come from the server with UPI preselected. With the server stopped, a
        // fresh Deposit must still offer two entries, the second being the gateway.
        assertEquals(3, method(d).getAdapter().getCount());
        assertEquals("UPI", method(d).getText().toString());

        server.stop();
        // Built without an Intent, so this instance does not come through home.
        Deposit offline = Robolectric.buildActivity(Deposit.class).setup().get();
        waitFor(() -> method(offline).getAdapter() != null);
        assertEquals(2, method(offline).getAdapter().getCount());
        assertEquals("IMB Gateway", method(offline).getAdapter().getItem(1));
    }

    @Test
    public void upiPaysThroughTheChosenAppAndCreditsOnce() throws Exception {
        // A UPI handler and a chooser are registered so the payment Intent resolves; without them
        // the screen reports that no UPI app is installed, as the next test shows.
        install("in.upi.app", Intent.ACTION_VIEW, "upi");
        install("android.chooser", Intent.ACTION_CHOOSER, null);
        Deposit d = open();
        deposit(d, "1000", "UPI");
        Intent chooser = nextStarted(d);
        assertEquals("Pay with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri pay = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", pay.getScheme());
        assertEquals("results@upi", pay.getQueryParameter("pa"));
        assertEquals("1000", pay.getQueryParameter("am"));
        assertEquals("INR", pay.getQueryParameter("cu"));
        // The transaction reference is carried twice in the payment URI, and both copies must
        // match.
        assertEquals(pay.getQueryParameter("tr"), pay.getQueryParameter("tid"));

        // A FAILURE status and a result with no status both count as a failed payment, while a
        // cancelled result is reported as a user cancel.
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("Status", "FAILURE"));
        assertEquals("Payment Failed", message());
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("Payment Failed", message());
        shadowOf(d).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals("Payment Cancelled by User", message());
        // With no active network, even a Success result must not reach the server, so the credit
        // stays 2500; the network is restored afterwards.
        ConnectivityManager cm = d.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("Status", "Success"));
        assertEquals("No internet connection", message());
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals("2500", credit());

        // Only this Success is credited, 2500 + 1000 = 3500, and the screen finishes.
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("Status", "Success"));
        waitFor(d::isFinishing);
        assertEquals("3500", credit());
    }

    @Test
    public void withoutAUpiAppItSaysSo() throws Exception {
        Deposit d = open();
        deposit(d, "1000", "UPI");
        assertEquals("No Upi Apps Installed on Your Phone", message());
    }

    @Test
    public void razorpayOpensCheckoutAndItsResultIsHandled() throws Exception {
        Deposit d = open();
        deposit(d, "2000", "Cards / Net Banking");
        assertEquals("com.razorpay.CheckoutActivity",
                nextStarted(d).getComponent().getClassName());

        // Code 0 with a payment_cancelled reason maps to the cancel message; code 2 with
        // payment_failed gives the generic error.
        d.onPaymentError(0, "{\"error\":{\"reason\":\"payment_cancelled\"}}");
        assertEquals("Payment Cancelled by User", message());
        d.onPaymentError(2, "{\"error\":{\"reason\":\"payment_failed\"}}");
        assertEquals("Payment Error", message());

        // A success with a payment id credits the 2000, so 2500 + 2000 = 4500.
        d.onPaymentSuccess("pay_29QQoUBi66xm2f");
        waitFor(d::isFinishing);
        assertEquals("4500", credit());
    }

    @Test
    public void theGatewayOpensItsPageAndCreditsThePaidOrderOnReturn() throws Exception {
        Deposit d = open();
        deposit(d, "3000", "IMB Gateway");
        Intent gateway = nextStarted(d);
        assertEquals(IMBPaymentActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals("3000", gateway.getStringExtra("amount"));
        assertEquals("IMB Gateway", gateway.getStringExtra("payment_method_name"));

        // The order is paid on the server's page first, then RESULT_OK comes back with an empty
        // Intent. Deposit finishes at once, but the credit reaches 2500 + 3000 = 5500 only after a
        // server round trip, hence the polling wait.
        IMBPaymentTest.pay(gateway.getStringExtra("payment_url"));
        shadowOf(d).receiveResult(gateway, Activity.RESULT_OK, new Intent());
        assertTrue(d.isFinishing());
        waitFor(() -> {
            // credit() throws while its request fails, so an exception here just means keep
            // waiting.
            try {
                return credit().equals("5500");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aRefusedOrderShowsAMessage() throws Exception {
        Deposit d = open();
        // Without a stored user id the server refuses the order. The gateway shows the server's
        // text after an "API Error: " prefix, while the card checkout shows a fixed retry message.
        pref().edit().remove("usrid").commit();
        deposit(d, "3000", "IMB Gateway");
        assertEquals("API Error: Unknown user", message());
        deposit(d, "2000", "Cards / Net Banking");
        assertEquals("Payment could not be started. Please try again.", message());
    }

    @Test
    public void theWhatsAppAndQrCardsTakeTheAmount() throws Exception {
        Deposit d = open();
        ((EditText) d.findViewById(R.id.pointsdep)).setText("750");
        // The chat link carries the amount URL-encoded in its text, so 750 becomes Deposit%20750.
        d.findViewById(R.id.wadep).performClick();
        assertEquals(Uri.parse("https://wa.me/910000000000?text=Deposit%20750"),
                nextStarted(d).getData());
        d.findViewById(R.id.qrdep).performClick();
        Intent qr = nextStarted(d);
        assertEquals(QRCode.class.getName(), qr.getComponent().getClassName());

        // QRCode loads the image address that home saved under qrimg, as HomeTest checks.
        QRCode q = Robolectric.buildActivity(QRCode.class, qr).setup().get();
        assertEquals("https://results-api.example/qr/deposit.png",
                shadowOf((WebView) q.findViewById(R.id.webview)).getLastLoadedUrl());
        shadowOf(q).clickMenuItem(android.R.id.home);
        assertTrue(q.isFinishing());
    }

    @Test
    public void theVideoOpensInYouTubeOrElseTheBrowser() throws Exception {
        Deposit d = open();
        d.findViewById(R.id.videoLinkSection).performClick();
        // By default the video Intent is pinned to the YouTube package. Once activity checks are
        // on and only a browser is installed, the same click sends a package-less https Intent.
        assertEquals("com.google.android.youtube", nextStarted(d).getPackage());

        shadowOf(app).checkActivities(true);
        install("org.browser", Intent.ACTION_VIEW, "https");
        d.findViewById(R.id.videoLinkSection).performClick();
        Intent browser = nextStarted(d);
        assertNull(browser.getPackage());
        assertEquals("https://www.youtube.com/shorts/19j7TF4RUEk", browser.getDataString());

        d.findViewById(R.id.backBtn).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void theSettingsDecideWhatCanBeUsed() throws Exception {
        // Settings are read from preferences as yes/no strings. With UPI, gateway and QR set to
        // no, the deposit button is disabled and reads PAYMENT UNAVAILABLE, while the WhatsApp
        // card stays visible.
        signIn();
        pref().edit().putString("upipay", "no").putString("imbpay", "no")
                .putString("qrpay", "no").putString("wapay", "yes").commit();
        ActivityController<Deposit> c = Robolectric.buildActivity(Deposit.class).setup();
        Deposit d = c.get();
        TextView dep = d.findViewById(R.id.depositmoney1);
        assertEquals("PAYMENT UNAVAILABLE", dep.getText().toString());
        assertFalse(dep.isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.lipay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.qrdep).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.wadep).getVisibility());

        pref().edit().putString("wapay", "no").commit();
        // Pausing and resuming re-reads the settings, so switching WhatsApp off later hides its
        // card without recreating the screen.
        c.pause().resume();
        assertEquals(View.GONE, d.findViewById(R.id.wadep).getVisibility());
    }
}
