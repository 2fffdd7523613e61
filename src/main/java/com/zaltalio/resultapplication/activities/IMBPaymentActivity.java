/*
 * Hosts a web payment page for one order inside a WebView and sends the outcome back to the
 * calling screen as an activity result. onCreate reads the order from the launching Intent,
 * configures the WebView with clients and a JavaScript bridge named AndroidPayment, loads the page
 * and starts a timed poll of the server. Links that point at payment apps are handed to other apps
 * as Intents, while a callback URL or a bridge call triggers one final server check that finishes
 * the activity. The poll and that final check both go through checkPaymentStatus on a background
 * thread, and the dialogShown latch lets only the first dialog or final check act.
 */
package com.zaltalio.resultapplication.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltalio.resultapplication.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Needs the extras payment_url and order_id, both non-empty, and optionally amount and
 * payment_method_name; the exits driven by dialogs, checks and the back prompt all go through
 * finishWithResult, so the caller gets order_id and a message extra alongside RESULT_OK or
 * RESULT_CANCELED.
 */
public class IMBPaymentActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * orderId is required by initViews, is sent with every status request and is returned with
     * every result; amount is only used to build the success message.
     */
    private String orderId, amount;
    /**
     * Created in startStatusChecking on the thread running onCreate, so the poll runnable runs on
     * the main looper; it stays null until then, which stopStatusChecking checks for.
     */
    private Handler statusCheckHandler;
    private Runnable statusCheckRunnable;
    /**
     * Counts poll runs that actually issued a check and is never reset, so one activity instance
     * polls at most MAX_STATUS_CHECKS times.
     */
    private int statusCheckCount = 0;
    private static final int MAX_STATUS_CHECKS = 20; // 20 checks * 3 seconds = 1 minute
    private ProgressDialog prg;
    private SharedPreferences pref;
    private Handler hnd = new Handler();

    /**
     * Stop flag for the poll loop rather than proof of payment: stopStatusChecking sets it on
     * success, before the final check, on user cancel and on destroy.
     */
    private boolean isPaymentCompleted = false;

    // Prevents multiple dialogs
  private volatile boolean dialogShown = false;

    /**
     * The steps must stay in this order: initViews can finish the activity on bad extras, and the
     * guard after it then skips WebView setup and polling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imb_payment);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        initViews();
        if (isFinishing()) {
            return; // initViews found no payment to show
        }
        // setupWebView installs the clients and the AndroidPayment bridge before loadPaymentPage
        // issues its load, so that load gets progress handling, link interception and the injected
        // share script.
        setupWebView();
        loadPaymentPage();
        // Polling starts only after the page load has been requested; its first check fires five
        // seconds later.
        startStatusChecking();
    }

    /**
     * Sets the toolbar title from payment_method_name, falling back to Payment when that extra is
     * null or empty, binds the views, and validates the two required extras before the first load.
     */
    private void initViews() {
        // Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String paymentMethodName = getIntent().getStringExtra("payment_method_name");
        if (paymentMethodName != null && !paymentMethodName.isEmpty()) {
            getSupportActionBar().setTitle(paymentMethodName);
        } else {
            getSupportActionBar().setTitle("Payment");
        }

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        // Get payment details from intent
        String paymentUrl = getIntent().getStringExtra("payment_url");
        orderId = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");

        // TextUtils.isEmpty treats null and the empty string alike, so a missing extra and a blank
        // one both take this exit; showError sets the dialog latch, and finish is called at once
        // rather than after the dialog's OK.
        if (TextUtils.isEmpty(paymentUrl) || TextUtils.isEmpty(orderId)) {
            showError("Invalid payment parameters");
            finish();
            return;
        }

        // Load payment page
        webView.loadUrl(paymentUrl);
    }

    /**
     * Configures the main WebView once per activity; popup WebViews made in onCreateWindow get
     * only their own smaller set of settings and a separate client, and no bridge.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        // Basic settings
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Together with setSupportMultipleWindows, page script may open new windows without a user
        // gesture, and such windows are routed to onCreateWindow instead of replacing the current
        // page.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // Compatibility mode lets the WebView decide per resource whether insecure subresources
        // may load on a secure page, instead of blocking every one of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Append app tag to the user agent
        String userAgent = webSettings.getUserAgentString();
        // Keeps the stock agent string and appends a fixed token, so the page still sees a normal
        // browser agent while requests from this screen can be told apart.
        webSettings.setUserAgentString(userAgent + " PaymentApp/1.0");

        webSettings.setAllowContentAccess(true);
        // Lets media on the page start playing without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // Disable file access
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Remote debugging only in debuggable builds
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Set WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            // Shows the bar at each main-frame navigation start; onProgressChanged moves its value
            // in between and onPageFinished hides it again.
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // Inject Web Share API after the page loads
                String webShareInjection =
                        "console.log('WebView: Injecting Web Share API');" +
                                "if (!navigator.share) {" +
                                "  console.log('WebView: Creating navigator.share');" +
                                "  navigator.share = function(data) {" +
                                "    console.log('WebView: navigator.share called with:', data);" +
                                "    return new Promise(async function(resolve, reject) {" +
                                "      try {" +
                                "        if (data.files && data.files.length > 0) {" +
                                "          console.log('WebView: Sharing files');" +
                                "          const file = data.files[0];" +
                                "          const reader = new FileReader();" +
                                "          reader.onload = function() {" +
                                "            console.log('WebView: File read, calling webShareWithFile');" +
                                "            AndroidPayment.webShareWithFile(JSON.stringify({" +
                                "              title: data.title || ''," +
                                "              text: data.text || ''," +
                                "              fileData: reader.result," +
                                "              fileName: file.name," +
                                "              fileType: file.type" +
                                "            }));" +
                                "          };" +
                                "          reader.readAsDataURL(file);" +
                                "        } else {" +
                                "          console.log('WebView: Sharing text/url');" +
                                "          AndroidPayment.webShare(JSON.stringify(data));" +
                                "        }" +
                                "        resolve();" +
                                "      } catch(e) {" +
                                "        console.error('WebView: Share error:', e);" +
                                "        reject(e);" +
                                "      }" +
                                "    });" +
                                "  };" +
                                "} else {" +
                                "  console.log('WebView: navigator.share already exists');" +
                                "}" +
                                "if (!navigator.canShare) {" +
                                "  navigator.canShare = function(data) {" +
                                "    console.log('WebView: canShare called');" +
                                "    return true;" +
                                "  };" +
                                "}" +
                                "console.log('WebView: Web Share API injection complete');";

                // Runs after every page finish and defines navigator.share and navigator.canShare
                // only when the page lacks them, so a page with a native implementation keeps it
                // and a repeat injection changes nothing. The shim sends the first file as a data
                // URL to webShareWithFile once FileReader finishes, and any other data to
                // webShare; its promise resolves right after dispatch, before the file is read, so
                // resolution does not mean the share happened. canShare always answers true.
                view.evaluateJavascript(webShareInjection, null);
                // Test if JavaScript can execute
                String testCode = "console.log('WebView JavaScript test - basic execution works');";
                // Only writes a console line, which onConsoleMessage copies into the log, showing
                // that script execution works on this page.
                view.evaluateJavascript(testCode, null);

                // Test Android interface
                String androidTest = "AndroidPayment.testConnection();";
                // Calls the bridge's testConnection, which only logs, so the log shows whether
                // AndroidPayment is reachable from the loaded page.
                view.evaluateJavascript(androidTest, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.d("IMB_WebView", "URL requested: " + url);

                // Check for intent URLs
                if (url.startsWith("intent://") || url.startsWith("upi://") ||
                        url.contains("gpay") || url.contains("paytm") ||
                        url.contains("phonepe") || url.startsWith("tez://") ||
                        url.startsWith("paytmmp://") || url.startsWith("bhim://") ||
                        url.contains("googlepay")) {

                    // Matching is by scheme prefix or by substring anywhere in the URL. The
                    // handler's return value is passed straight back: true stops the WebView from
                    // loading the URL, false lets it load in place when no app could take it.
                    Log.d("IMB_WebView", "Payment app intent detected: " + url);
                    return handlePaymentIntent(url);
                }

                // Check for callback
                if (url.contains("imb_callback.php") || url.contains("callback") ||
                        url.contains("ion2/imb_callback")) {
                    // Matching is by substring, so callback anywhere in the URL, query included,
                    // counts. Returning true keeps the callback page from loading;
                    // checkFinalPaymentStatus then makes one server check and finishes with its
                    // answer, or does nothing if the latch is already set.
                    Log.d("IMB_WebView", "Callback detected, checking payment status");
                    checkFinalPaymentStatus();
                    return true;
                }

                return false; // Let WebView handle normal URLs
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        android.webkit.WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures end the flow; a failed image or script inside the page
                // is ignored. showError sets the latch, so a later callback or success dialog is
                // then suppressed.
                if (request.isForMainFrame()) {
                    showError("Payment page failed to load");
                }
            }
        });

        // Set WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                // Mirrors page console output, including the share shim's messages, into the log
                // with its line and source.
                Log.d("IMB_WebView_Console",
                        consoleMessage.message() + " -- Line " +
                                consoleMessage.lineNumber() +
                                " of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            // Builds a fresh WebView for each window request; it does not copy the main view's
            // settings, only those set below, and it has no JavaScript bridge, so AndroidPayment
            // calls and the share shim are not available inside it.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Handle popup windows
                WebView newWebView = new WebView(IMBPaymentActivity.this);
                WebSettings newWebSettings = newWebView.getSettings();
                newWebSettings.setJavaScriptEnabled(true);
                newWebSettings.setDomStorageEnabled(true);
                newWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                newWebSettings.setSupportMultipleWindows(true);
                newWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                newWebSettings.setAllowContentAccess(true);

                // Set WebViewClient for popup to handle intents
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        Log.d("IMB_Popup", "Popup URL: " + url);

                        // Same markers as the main client, handled more simply: intent links are
                        // made browsable, nothing is tried beyond a direct resolve and a UPI
                        // chooser, and true is returned once an Intent is built even if no
                        // activity started, so the popup does not load the link.
                        if (url.startsWith("intent://") || url.startsWith("upi://") ||
                                url.contains("gpay") || url.contains("paytm") ||
                                url.contains("phonepe") || url.startsWith("tez://") ||
                                url.startsWith("paytmmp://") || url.startsWith("bhim://") ||
                                url.contains("googlepay")) {
                            try {
                                Intent intent;
                                if (url.startsWith("intent://")) {
                                    intent = browsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
                                } else {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                }

                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    Log.d("IMB_Popup", "No app found for popup URL, creating chooser");
                                    if (url.startsWith("upi://") || url.contains("upi")) {
                                        Intent chooser = Intent.createChooser(intent, "Pay with UPI");
                                        if (chooser.resolveActivity(getPackageManager()) != null) {
                                            startActivity(chooser);
                                        }
                                    }
                                }
                                return true;
                            } catch (Exception e) {
                                // A parse or start failure is only logged and falls through to
                                // false, letting the popup load the URL itself.
                                Log.e("IMB_Popup", "Failed to handle popup intent: " + e.getMessage());
                            }
                        }
                        return false;
                    }
                });

                // Show the popup in the main WebView's place until it closes, and attach it
                ViewGroup page = (ViewGroup) webView.getParent();
                // The popup is inserted at the main WebView's child index in the same parent,
                // filling it with MATCH_PARENT in both directions.
                page.addView(newWebView, page.indexOfChild(webView), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                WebView.WebViewTransport transport =
                        (WebView.WebViewTransport) resultMsg.obj;
                // The engine connects the new window only after the transport carries the view and
                // the message is sent to its target; returning true tells it a window was created.
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // Removes the closed window from the layout it was added to in onCreateWindow.
                super.onCloseWindow(window);
                ((ViewGroup) window.getParent()).removeView(window);
                Log.d("IMB_Popup", "Popup window closed");
            }
        });

        // Add JavaScript interface for communication
        webView.addJavascriptInterface(new PaymentJSInterface(), "AndroidPayment");
    }

    /** An intent: link from a page opens only what a browser could: no named component or selector. */
    private static Intent browsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector leaves getPackage untouched, so a link that names a
        // package still narrows the match to that app's browsable activities.
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    // Enhanced intent handling method
    private boolean handlePaymentIntent(String url) {
        // Tries, in order, a direct match, a UPI chooser, a launch Intent for a fixed package, the
        // store listing of the package named in an intent link, and that link's
        // browser_fallback_url, stopping at the first that starts. Returns false when none does or
        // when parsing throws, so the WebView then loads the URL itself.
        try {
            Intent intent;

            if (url.startsWith("intent://")) {
                // The browsable Intent is used for the direct attempt; the raw link is parsed
                // again further down only to read its package and fallback extra.
                intent = browsable(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }

            // Try to handle the intent directly
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return true;
            } else {
                Log.d("IMB_WebView", "No app found to handle: " + url);

                // For UPI specific intents, try alternative approach
                if (url.startsWith("upi://") || url.contains("upi")) {
                    Intent chooser = Intent.createChooser(intent, "Pay with UPI");
                    if (chooser.resolveActivity(getPackageManager()) != null) {
                        startActivity(chooser);
                        return true;
                    }
                }

                // For GPay specific handling
                if (url.contains("gpay") || url.contains("googlepay")) {
                    // Try opening GPay with package name
                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, so this branch then falls through to the intent-link steps.
                        Intent gpayIntent = getPackageManager()
                                .getLaunchIntentForPackage("com.google.android.apps.nbu.paisa.user");
                        if (gpayIntent != null) {
                            startActivity(gpayIntent);
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e("IMB_WebView", "Failed to launch GPay with package name: " + e.getMessage());
                    }
                }

                // Handle intent fallback URLs
                if (url.startsWith("intent://")) {
                    try {
                        // Parsed without browsable, since only getPackage and the
                        // browser_fallback_url extra are read from it.
                        Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        String fallbackUrl = parsedIntent.getStringExtra("browser_fallback_url");
                        String packageName = parsedIntent.getPackage();

                        // If app not installed, open in Play Store
                        if (packageName != null) {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName));
                            if (marketIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(marketIntent);
                                return true;
                            }
                        }

                        // Fallback to browser if available
                        if (fallbackUrl != null) {
                            // This start is not preceded by resolveActivity; if no app takes the
                            // fallback URL, the exception is caught and logged below and the
                            // method returns false.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                            startActivity(browserIntent);
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e("IMB_WebView", "Failed to handle intent fallback: " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IMB_WebView", "Failed to handle intent: " + e.getMessage());
        }

        return false;
    }

    // Open payment in external browser
    private void openPaymentInBrowser() {
        // Reads payment_url again from the launching Intent and does nothing when it is null.
        // After handing the page to a browser it leaves a non-cancelable dialog whose two buttons
        // give the only ways on: a final status check or a cancelled result.
        String paymentUrl = getIntent().getStringExtra("payment_url");
        if (paymentUrl != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
            if (browserIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(browserIntent);

                // Show alternative payment options dialog
                new AlertDialog.Builder(this)
                        .setTitle("Payment Opened in Browser")
                        .setMessage("Your payment has been opened in the browser for better compatibility with GPay. " +
                                "Complete your payment and return to this app.")
                        .setPositiveButton("Check Payment Status", (dialog, which) -> {
                            // The final check finishes with RESULT_OK or RESULT_CANCELED once the
                            // server answers, going through the same latch as the page callback.
                            checkFinalPaymentStatus();
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            finishWithResult(Activity.RESULT_CANCELED, "Payment cancelled by user");
                        })
                        .setCancelable(false)
                        .show();
            } else {
                showError("No browser available to open payment page");
            }
        }
    }

    /**
     * initViews has already required payment_url to be non-empty, so this load never receives
     * null.
     */
    private void loadPaymentPage() {
        String paymentUrl = getIntent().getStringExtra("payment_url");
        webView.loadUrl(paymentUrl);
    }

    private void startStatusChecking() {
        // Handler() binds to the calling thread's looper, here the main thread from onCreate.
        statusCheckHandler = new Handler();
        statusCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Check n runs about 5 + 3(n-1) seconds after start, so the 20th runs near 62
                // seconds; it still reposts, and that next run finds the count at 20 and stops. A
                // poll that never sees completed simply ends, leaving the page open.
                if (statusCheckCount < MAX_STATUS_CHECKS && !isPaymentCompleted) {
                    // Passing false means a completed answer shows the success dialog, while any
                    // other answer leaves the activity open for the next tick.
                    checkPaymentStatus(false);
                    statusCheckCount++;

                    // Check every 3 seconds
                    statusCheckHandler.postDelayed(this, 3000);
                }
            }
        };

        // Start checking after 5 seconds
        statusCheckHandler.postDelayed(statusCheckRunnable, 5000);
    }

    /** Asks the server for the order's status; the last check finishes with what it says. */
    private void checkPaymentStatus(boolean last) {
        // Each call starts its own thread, so a slow response can overlap the next tick; the
        // dialog latch, tested on the UI thread, lets only one success dialog appear.
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean completed = false;
                String url_address = "https://results.example/ion2/check_imb_status.php";
                JSONObject param = new JSONObject();
                String data = "";
                try {
                    URL url = new URL(url_address);

                    // The request body is a JSON object with the fields authCode and order_id.
                    param.put("authCode", "YOUR_AUTH_CODE");
                    param.put("order_id", orderId);
                    Log.d("IMB_Verification", "Verification params: order_id=" + orderId);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    Log.d("IMB_Verification", "Connection opened for verification");
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Access-Control-Allow-Origin","*");
                    conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");
                    conn.setRequestProperty("Accept","application/json");
                    conn.setRequestProperty("Content-Type", "application/json");
                    // setDoOutput lets the POST carry the JSON body written below.
                    conn.setDoOutput(true);


                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.writeBytes(param.toString());

                    os.flush();
                    os.close();




                    // HttpURLConnection.getInputStream throws for an error HTTP status, which
                    // lands in the catch below and counts as not completed.
                    InputStream inps = conn.getInputStream();
                    String line = "";
                    BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                    while((line = bfr.readLine())!= null){
                        // Lines are joined without separators, which JSON parsing does not need.
                        data = data + line;
                    }



                    if (!data.isEmpty()) {
                        // getString throws when call_status or status is missing, which also
                        // counts as not completed. For example
                        // {"call_status":"1","status":"pending"} leaves completed false, so a
                        // final check returns RESULT_CANCELED with Payment not completed.
                        JSONObject j = new JSONObject(data);
                        String call_status = j.getString("call_status");
                        if("1".equals(call_status)){
                            String status = j.getString("status");
                            if("completed".equals(status)){
                                completed = true;
                                // Stops further ticks from this background thread;
                                // Handler.removeCallbacks may be called from any thread.
                                stopStatusChecking();
                                Log.d("IMB_Verification", "Payment completed");
                                // A final check skips the dialog and finishes below instead;
                                // checkFinalPaymentStatus has already set the latch, so the dialog
                                // would return early anyway.
                                if (!last) {
                                    runOnUiThread(() -> showPaymentSuccess(j));
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after success, a non-completed answer or an exception alike, so a final
                // check always finishes the activity.
                if (last) {
                    // The copy is effectively final so the lambda can capture it.
                    boolean paid = completed;
                    runOnUiThread(() -> finishWithResult(paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                            paid ? "Payment process completed" : "Payment not completed"));
                }
            }
        }).start();
    }

    /**
     * Entry point for the page callback URL, the paymentCompleted bridge call and the browser
     * dialog's status button. The latch is shared with the three dialog methods: once any of them
     * has shown a dialog this returns at once, and once this has run their dialogs are suppressed.
     */
    private void checkFinalPaymentStatus() {
        Log.d("IMB_Verification", "checkFinalPaymentStatus() called - finishing without popup once verified");

        // Prevent multiple calls
        if (dialogShown) {
            Log.d("IMB_Verification", "Dialog already shown, ignoring callback");
            return;
        }
        dialogShown = true;

        // Stop checking immediately
        stopStatusChecking();

        // Verify the order, then return its result without a dialog
        checkPaymentStatus(true);
    }

    /**
     * The null checks let this run before startStatusChecking, as when onDestroy follows the early
     * finish in onCreate. The flag makes any run that still executes stop without checking or
     * reposting, and removeCallbacks drops the queued one.
     */
    private void stopStatusChecking() {
        isPaymentCompleted = true;
        if (statusCheckHandler != null && statusCheckRunnable != null) {
            statusCheckHandler.removeCallbacks(statusCheckRunnable);
        }
    }

    /**
     * Reached only from a poll tick's completed answer; the UTR line is added only when the
     * response carries a non-empty utr. OK returns RESULT_OK, and if building the dialog throws,
     * the result is returned at once with a shorter message.
     */
    private void showPaymentSuccess(JSONObject response) {
        if (dialogShown) {
            return; // Prevent duplicate dialogs
        }
        dialogShown = true;

        try {
            String utr = response.optString("utr", "");
            String message = "Payment of \u20b9" + amount + " completed successfully!";
            if (!TextUtils.isEmpty(utr)) {
                message += "\nUTR: " + utr;
            }

            new AlertDialog.Builder(this)
                    .setTitle("Payment Successful")
                    .setMessage(message)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithResult(Activity.RESULT_OK, "Payment completed successfully");
                        }
                    })
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            finishWithResult(Activity.RESULT_OK, "Payment successful");
        }
    }

    /**
     * Same latch and non-cancelable pattern as the other dialogs; OK returns RESULT_CANCELED with
     * Payment failed as the message.
     */
    private void showPaymentFailed() {
        if (dialogShown) {
            return; // Prevent duplicate dialogs
        }
        dialogShown = true;

        new AlertDialog.Builder(this)
                .setTitle("Payment Failed")
                .setMessage("Your payment could not be processed. Please try again.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithResult(Activity.RESULT_CANCELED, "Payment failed");
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The message shown is also the message extra returned with RESULT_CANCELED. When the latch is
     * already set, nothing is shown and nothing finishes from here.
     */
    private void showError(String message) {
        if (dialogShown) {
            return; // Prevent duplicate dialogs
        }
        dialogShown = true;

        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithResult(Activity.RESULT_CANCELED, message);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * message and order_id are the extras the caller reads; setResult comes before finish so the
     * result is delivered when the activity closes.
     */
    private void finishWithResult(int resultCode, String message) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("order_id", orderId);
        setResult(resultCode, resultIntent);
        finish();
    }

    /**
     * Back only asks: Yes stops polling before finishing with a cancelled result, and No dismisses
     * the question and leaves the payment page and poll running.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Cancel Payment")
                .setMessage("Are you sure you want to cancel this payment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopStatusChecking();
                        finishWithResult(Activity.RESULT_CANCELED, "Payment cancelled by user");
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    // JavaScript interface for payment communication
    public class PaymentJSInterface {
        /**
         * Bridge methods are called by page script on a WebView background thread, not the main
         * thread, so each one that starts activities or shows dialogs posts its work with
         * runOnUiThread; isAppInstalled and canWebShare answer synchronously instead.
         * openPaymentApp applies the same browsable rule as the clients and only logs when nothing
         * resolves.
         */
        @android.webkit.JavascriptInterface
        public void openPaymentApp(String appUrl) {
            Log.d("IMB_JS", "JavaScript requested to open: " + appUrl);
            runOnUiThread(() -> {
                try {
                    Intent intent;
                    if (appUrl.startsWith("intent://")) {
                        intent = browsable(Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                    }

                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Log.e("IMB_JS", "No app available to handle: " + appUrl);
                    }
                } catch (Exception e) {
                    Log.e("IMB_JS", "Failed to open payment app: " + e.getMessage());
                }
            });
        }

        /**
         * Tries an explicit Intent to a fixed package first, then a UPI chooser, then the external
         * browser flow; any exception also ends in the browser flow with its dialog.
         */
        @android.webkit.JavascriptInterface
        public void openGPay(String upiUrl) {
            Log.d("IMB_JS", "JavaScript requested to open GPay with: " + upiUrl);
            runOnUiThread(() -> {
                try {
                    // Try GPay specific package first
                    Intent gpayIntent = new Intent();
                    gpayIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                    gpayIntent.setAction(Intent.ACTION_VIEW);
                    gpayIntent.setData(Uri.parse(upiUrl));

                    if (gpayIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(gpayIntent);
                    } else {
                        // Fallback to general UPI intent
                        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(upiUrl));
                        if (upiIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(upiIntent, "Pay with UPI"));
                        } else {
                            Log.d("IMB_JS", "No UPI apps available, opening in browser");
                            openPaymentInBrowser();
                        }
                    }
                } catch (Exception e) {
                    Log.e("IMB_JS", "Failed to open GPay: " + e.getMessage());
                    openPaymentInBrowser();
                }
            });
        }

        /**
         * Same action as the toolbar's open_in_browser item.
         */
        @android.webkit.JavascriptInterface
        public void openInBrowser() {
            Log.d("IMB_JS", "JavaScript requested to open in browser");
            runOnUiThread(() -> openPaymentInBrowser());
        }

        /**
         * A page report of completion is not taken as the result by itself: it goes through
         * checkFinalPaymentStatus, whose server answer decides between OK and CANCELED.
         */
        @android.webkit.JavascriptInterface
        public void paymentCompleted() {
            Log.d("IMB_JS", "JavaScript reported payment completed");
            runOnUiThread(() -> checkFinalPaymentStatus());
        }

        /**
         * getPackageInfo throws when the package is not found, so any exception reads as not
         * installed; the answer is returned directly to the calling script.
         */
        @android.webkit.JavascriptInterface
        public boolean isAppInstalled(String packageName) {
            try {
                getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @android.webkit.JavascriptInterface
        public void testConnection() {
            Log.d("IMB_JS_Test", "JavaScript interface is working - testConnection called");
        }

        /**
         * With the injected shim, file data goes to webShareWithFile, so files reaches here only
         * as an empty array: {"files":[]} has the key and takes handleFileShare, which sends
         * default text. Parse errors are logged and nothing is shared.
         */
        @android.webkit.JavascriptInterface
        public void webShare(String shareDataJson) {
            Log.d("IMB_WebShare", "Web Share API called: " + shareDataJson);

            runOnUiThread(() -> {
                try {
                    JSONObject data = new JSONObject(shareDataJson);

                    if (data.has("files")) {
                        // Handle file sharing (QR code)
                        handleFileShare(data);
                    } else {
                        // Handle text/url sharing
                        handleTextShare(data);
                    }

                } catch (Exception e) {
                    Log.e("IMB_WebShare", "Failed to handle web share: " + e.getMessage());
                }
            });
        }

        /**
         * Answers true for any input without parsing it.
         */
        @android.webkit.JavascriptInterface
        public boolean canWebShare(String shareDataJson) {
            return true; // Android Intent can always share
        }

        /**
         * Defaults fill any missing title, name or type; only fileData is required, and input
         * without the data: prefix is ignored without any share.
         */
        @android.webkit.JavascriptInterface
        public void webShareWithFile(String shareDataJson) {
            Log.d("IMB_WebShare", "Web Share with file called: " + shareDataJson);

            runOnUiThread(() -> {
                try {
                    JSONObject data = new JSONObject(shareDataJson);
                    String title = data.optString("title", "Payment QR Code");
                    String fileData = data.optString("fileData", "");
                    String fileName = data.optString("fileName", "qr_code.png");
                    String fileType = data.optString("fileType", "image/png");

                    // Only the text after the first comma, the base64 payload, is decoded; a
                    // malformed payload throws and is logged by the catch below.
                    if (fileData.startsWith("data:")) {
                        // Remove data URL prefix
                        String base64Image = fileData.substring(fileData.indexOf(",") + 1);

                        // Decode base64 to bytes
                        byte[] imageBytes = android.util.Base64.decode(base64Image, android.util.Base64.DEFAULT);

                        // Save to the cache directory, under the last part of the name only
                        java.io.File cacheDir = getCacheDir();
                        // File.getName keeps only the last path segment, so a name such as
                        // ../../a.png becomes a.png and the write stays in the cache directory; a
                        // second share under the same name overwrites the file.
                        java.io.File imageFile = new java.io.File(cacheDir, new java.io.File(fileName).getName());

                        java.io.FileOutputStream fos = new java.io.FileOutputStream(imageFile);
                        fos.write(imageBytes);
                        fos.close();

                        // Get URI using FileProvider (authority must match manifest)
                        Uri imageUri = androidx.core.content.FileProvider.getUriForFile(
                                IMBPaymentActivity.this,
                                getPackageName() + ".fileprovider", // Must match FileProvider authority
                                imageFile);

                        // Create share intent
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(fileType);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        // The read grant lets the chosen app open the content URI that
                        // FileProvider produced.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(shareIntent, "Share");

                        if (chooser.resolveActivity(getPackageManager()) != null) {
                            startActivity(chooser);
                        }
                    }

                } catch (Exception e) {
                    Log.e("IMB_WebShare", "Failed to share file: " + e.getMessage());
                    e.printStackTrace();
                }
            });
        }

        /**
         * Sends only text: the title as subject and the text, or Payment QR Code when the text is
         * empty; no file is attached.
         */
        private void handleFileShare(JSONObject data) {
            try {
                String title = data.optString("title", "Payment QR Code");
                String text = data.optString("text", "");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text.isEmpty() ? "Payment QR Code" : text);

                Intent chooser = Intent.createChooser(shareIntent, "Share");

                if (chooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooser);
                }

            } catch (Exception e) {
                Log.e("IMB_WebShare", "Failed to handle file share: " + e.getMessage());
            }
        }

        /**
         * The subject is set only for a non-empty title. Text and url are joined with one space
         * only when both are present: text Pay now with url U gives Pay now U, an empty text gives
         * just U, and both empty share an empty text.
         */
        private void handleTextShare(JSONObject data) {
            try {
                String title = data.optString("title", "");
                String text = data.optString("text", "");
                String url = data.optString("url", "");

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (!title.isEmpty()) shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);

                String fullText = text;
                if (!url.isEmpty()) {
                    fullText += (text.isEmpty() ? "" : " ") + url;
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, fullText);

                Intent chooser = Intent.createChooser(shareIntent, "Share");

                if (chooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooser);
                }

            } catch (Exception e) {
                Log.e("IMB_WebShare", "Failed to handle text share: " + e.getMessage());
            }
        }
    }

    /**
     * The inflated menu supplies the open_in_browser item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.imb_payment_menu, menu);
        return true;
    }

    /**
     * The toolbar's up arrow is routed to onBackPressed, so it asks the same cancel question as
     * the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.open_in_browser:
                openInExternalBrowser();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delegates to openPaymentInBrowser, which shows the browser dialog once a browser has taken
     * the page.
     */
    private void openInExternalBrowser() {
        openPaymentInBrowser();
    }

    /**
     * Stopping the poll here keeps the main-looper Handler from running ticks after the activity
     * is gone; clearCache(true) also empties the WebView disk cache, which all WebViews in the app
     * share.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopStatusChecking();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
    }
}
