/*
 * Drives the gateway payment screen against the local test server. open() creates a real order
 * over HTTP and starts IMBPaymentActivity on its URL, and pay() marks that order paid as a browser
 * form submission would. The tests then call the WebView's clients by hand through Robolectric
 * shadows and check the result code the activity finishes with. That code is RESULT_OK only when
 * the order has been paid.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zaltalio.resultapplication.activities.IMBPaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

public class IMBPaymentTest extends AppTest {

    /** Pays on the gateway's page, as the user's browser would. */
    static void pay(String paymentUrl) throws Exception {
        // A form POST of pay=1 to the order's own page. Requiring 200 makes a failed payment stop
        // the test here rather than at a later check.
        HttpURLConnection page = (HttpURLConnection) new URL(paymentUrl).openConnection();
        page.setRequestMethod("POST");
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            out.write("pay=1".getBytes());
        }
        assertEquals(200, page.getResponseCode());
    }

    /**
     * Payment URL of the latest open(); a second open() in the same test overwrites it, and pay()
     * is then given the newer one.
     */
    private String orderUrl;

    /** Opens the gateway on a new order, as Deposit does. */
    private IMBPaymentActivity open() throws Exception {
        // The order body fixes user id 101 and amount 800, matching the extras passed to the
        // activity below.
        signIn();
        HttpURLConnection conn = (HttpURLConnection) new URL(
                "https://api.example/ion2/create_imb_order.php").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write("{\"user_id\":\"101\",\"amount\":\"800\"}".getBytes());
        }
        // The response JSON supplies payment_url and order_id, which are passed on unchanged as
        // the activity's extras.
        JSONObject order = new JSONObject(new String(conn.getInputStream().readAllBytes()));
        orderUrl = order.getString("payment_url");
        return Robolectric.buildActivity(IMBPaymentActivity.class, new Intent()
                .putExtra("payment_url", orderUrl)
                .putExtra("order_id", order.getString("order_id"))
                .putExtra("amount", "800")
                .putExtra("payment_method_name", "IMB Gateway")).setup().get();
    }

    private static boolean load(IMBPaymentActivity p, String url) {
        WebView web = p.findViewById(R.id.webview);
        // Asks the activity's WebViewClient whether it handles the URL itself; true means the
        // WebView does not load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(url, true));
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // A GET request with a user gesture, no headers and a choice of main frame or subframe,
        // which is all the client's URL and frame checks read.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theCallbackFinishesWithTheOrdersCheckedStatus() throws Exception {
        IMBPaymentActivity p = open();
        assertEquals("IMB Gateway", p.getSupportActionBar().getTitle().toString());
        assertEquals(orderUrl, shadowOf((WebView) p.findViewById(R.id.webview)).getLastLoadedUrl());
        // Reaching the callback address makes the activity check the order instead of loading the
        // page. Here the order is unpaid, so it finishes with RESULT_CANCELED; the paid order
        // below finishes with RESULT_OK.
        assertTrue(load(p, "https://pay.example/ion2/imb_callback.php?order_id=x"));
        waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());

        IMBPaymentActivity paid = open();
        pay(orderUrl);
        assertTrue(load(paid, "https://pay.example/ion2/imb_callback.php?order_id=x"));
        waitFor(paid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    }

    @Test
    public void aPollThatFindsThePaymentShowsItsSuccess() throws Exception {
        IMBPaymentActivity p = open();
        pay(orderUrl);
        // Advancing the main looper five seconds lets the status poll run. Once it sees the
        // payment it shows a success dialog, and only that dialog's button sets RESULT_OK and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment Successful", shadowOf(success).getTitle().toString());
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void aPopupShowsInThePagesPlaceAndAFailedImageLeavesThePaymentOpen() throws Exception {
        IMBPaymentActivity p = open();
        WebView web = p.findViewById(R.id.webview);
        ViewGroup page = (ViewGroup) web.getParent();
        // The transport message is what a page opening a popup supplies. The new WebView must go
        // into the page's parent directly before the original, and be removed again on close.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();
        assertEquals(page, popup.getParent());
        assertEquals(page.indexOfChild(web) - 1, page.indexOfChild(popup));
        shadowOf(web).getWebChromeClient().onCloseWindow(popup);
        assertNull(popup.getParent());

        // An error for a subframe resource such as a favicon is ignored: no dialog appears and the
        // payment stays open.
        WebResourceRequest favicon = request("https://pay.example/favicon.ico", false);
        shadowOf(web).getWebViewClient().onReceivedError(web, favicon, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(p.isFinishing());
    }

    @Test
    public void paymentAppLinksGoToTheirAppAndOtherPagesStay() throws Exception {
        install("in.upi.app", Intent.ACTION_VIEW, "upi");
        IMBPaymentActivity p = open();

        // A upi link is handed to the installed UPI app instead of being loaded, while an ordinary
        // https page stays in the WebView.
        assertTrue(load(p, "upi://pay?pa=results@upi&am=800"));
        assertEquals("upi://pay?pa=results@upi&am=800", nextStarted(p).getDataString());
        assertEquals(false, load(p, "https://pay.example/ion2/receipt.php"));
    }

    @Test
    public void backAsksBeforeCancellingAndTheMenuOpensTheBrowser() throws Exception {
        install("org.browser", Intent.ACTION_VIEW, "https");
        IMBPaymentActivity p = open();

        // The menu opens the order page in a browser and shows a dialog saying so, leaving the
        // payment screen open.
        shadowOf(p).clickMenuItem(R.id.open_in_browser);
        assertEquals(orderUrl, nextStarted(p).getDataString());
        assertEquals("Payment Opened in Browser",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Back asks before cancelling; confirming finishes with RESULT_CANCELED.
        p.onBackPressed();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel Payment", shadowOf(cancel).getTitle().toString());
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }
}
