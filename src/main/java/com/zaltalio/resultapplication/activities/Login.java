/*
 * Handles sign-in: checks a mobile number with the server and opens either registration or OTP
 * login. onCreate wires the views, subscribes to messaging topics, requests a messaging token into
 * ftoken, and starts fetchData. fetchData loads the support links into wlink, clink and flink and
 * stores "showg" in MyPref. Tapping login with at least ten characters starts LoginNow, whose
 * final main-thread post parses the reply and opens Register or OtpLogin with the number and
 * ftoken. Both threads share prg and hnd, each posting a dialog first and a dismissal last. The
 * support buttons fall back to the "wlink" and "clink" values read from MyPref when the fetched
 * links are empty or fail.
 */
package com.zaltalio.resultapplication.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalio.resultapplication.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    EditText usr;
    ProgressDialog prg;
    Handler hnd = new Handler();
    SharedPreferences pref;
    /**
     * Starts as "devid" and is replaced only when the token task succeeds. A login sent before
     * then carries "devid" as its deviceID.
     */
    String ftoken= "devid";
    CardView callbtn,wabtn;
    TextView forgotpass;

    /**
     * These three stay empty until fetchData gets call_status "1". They are written on the fetch
     * thread and read in click handlers.
     */
    String wlink = "";
    String clink = "";
    String flink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Initialised before the FirebaseMessaging calls below use the default app.
        FirebaseApp.initializeApp(this);

        // Request notification permission for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 is the value onRequestPermissionsResult compares against.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }
        }

        TextView tvSignUpHere = findViewById(R.id.tvSignUpHere);

        String fullText = "Don’t have an account? Sign up!!";
        SpannableString spannable = new SpannableString(fullText);

        // "Don’t have an account? " is 23 characters, so start is 23 and end is 23 + 9 = 32, the
        // full text length. Only "Sign up!!" is coloured.
        int start = fullText.indexOf("Sign up!!");
        int end = start + "Sign up!!".length();
        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.login_here_color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvSignUpHere.setText(spannable);
        tvSignUpHere.setOnClickListener(v -> {
            Intent intent = new Intent(Login.this, Register.class);
            // Passes whatever is typed, even if empty or short, and then closes Login.
            intent.putExtra("mobile", usr.getText().toString());
            intent.putExtra("ftoken", ftoken);
            startActivity(intent);
            finish();
        });

        forgotpass = findViewById(R.id.forgotpassword);
        wabtn = findViewById(R.id.wtbtn1);
        callbtn = findViewById(R.id.callbtn1);

        wabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetched link is tried first. If no app can open it, startActivity throws,
                // and the catch falls back to the value saved in preferences.
                if (!wlink.equals("")) {
                    try {
                        Uri uri = Uri.parse(wlink);
                        Intent whatsapp = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(whatsapp);
                    } catch (Exception e) {
                        Log.e("Login", "Error opening WhatsApp link: " + e.getMessage());
                        // Fallback: try the saved WhatsApp link
                        openWhatsAppDirectly();
                    }
                } else {
                    // Try to get wlink from SharedPreferences
                    openWhatsAppDirectly();
                }
            }
        });
        callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the WhatsApp button, but opens the dialer with ACTION_DIAL, so the
                // user still has to place the call.
                if(!clink.equals("")) {
                    try {
                        Uri uri = Uri.parse(clink);
                        Intent call = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(call);
                    } catch (Exception e) {
                        Log.e("Login", "Error opening call link: " + e.getMessage());
                        // Fallback: try the saved call link or phone number
                        openDialerDirectly();
                    }
                } else {
                    // Try to get clink from SharedPreferences
                    openDialerDirectly();
                }
            }
        });

        forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fetched link, a tap does nothing, because there is no preference
                // fallback here.
                if(!flink.equals("")) {
                    Uri uri = Uri.parse(flink);
                    Intent forgot = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(forgot);
                }
            }
        });

        //LOGIN PAGE notifications code

        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew");
        // Each subscription is requested separately and asynchronously; their results are not
        // checked.
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew1");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew2");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew3");

        // The token arrives asynchronously, so a login tapped before this completes still sends
        // "devid".
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> {

            if (!task.isSuccessful()) {
                Log.e("Token Deails : ","Failed to Receive Token");
                return;
            }

            // Get new FCM token
            ftoken = task.getResult();

            Log.d("Token Received : ", "FCM token received");
        });

        //LOGIN NOTIFICATIONS coding end

        pref = getSharedPreferences("MyPref",MODE_PRIVATE);
        TextView log = findViewById(R.id.login);
        usr = findViewById(R.id.usrname);
        usr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>=5)
                {
                }
            }
        });
        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, or input shorter than ten characters, starts no request. For
                // example, "98765" does nothing, while "9876543210" starts LoginNow. Spaces count
                // toward the length.
                if(usr.getText().toString().equals("") ||
                        usr.getText().toString().length()<10)
                {
                }
                else
                {
                    new LoginNow().start();
                }
            }
        });

        // Fetch WhatsApp, call and forgot-password links
        new fetchData().start();

    }

    /**
     * Runs when the fetched wlink is empty or could not be opened. The saved link is tried,
     * otherwise a message is shown.
     */
    private void openWhatsAppDirectly() {
        try {
            // Try to get wlink from SharedPreferences
            String savedWlink = pref.getString("wlink", "");
            if (!savedWlink.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(savedWlink));
                startActivity(intent);
            } else {
                // Last resort: show message to user
                ShowDialog("WhatsApp support link not available");
            }
        } catch (Exception e) {
            // Any exception lands here, including having no app that handles the link, and
            // produces the same message.
            ShowDialog("WhatsApp is not installed on your device");
        }
    }

    private void openDialerDirectly() {
        try {
            // Try to get clink from SharedPreferences
            String savedClink = pref.getString("clink", "");
            // A saved call link is preferred. Otherwise a number is taken from the saved WhatsApp
            // link and dialled as a tel: URI.
            if (!savedClink.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(savedClink));
                startActivity(intent);
            } else {
                // Try to extract phone number from wlink as fallback
                String savedWlink = pref.getString("wlink", "");
                // Returns "" when wlink is unset or has no "phone=", which leads to the
                // not-available message.
                String phoneNumber = extractPhoneFromWhatsAppLink(savedWlink);
                if (!phoneNumber.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                } else {
                    ShowDialog("Support phone number not available");
                }
            }
        } catch (Exception e) {
            ShowDialog("Unable to open dialer");
        }
    }

    /**
     * Returns the text between "phone=" and the next "&", or to the end. For example,
     * "send?phone=12345&text=hi" gives "12345". It returns "" for null, for a link without
     * "phone=", or for nothing after it.
     */
    private String extractPhoneFromWhatsAppLink(String whatsappLink) {
        try {
            // Extract phone number from the "phone=" parameter of a WhatsApp link
            if (whatsappLink != null && whatsappLink.contains("phone=")) {
                // With several "phone=" occurrences, only the text after the first is used.
                String[] parts = whatsappLink.split("phone=");
                if (parts.length > 1) {
                    String phonePart = parts[1].split("&")[0]; // Get phone number part
                    return phonePart;
                }
            }
        } catch (Exception e) {
            Log.e("Login", "Error extracting phone from WhatsApp link: " + e.getMessage());
        }
        return "";
    }
   @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Back asks for confirmation through ExitApp instead of closing right away.
     */
    @Override
    public void onBackPressed() {
        ExitApp();
    }

    /**
     * Shows a message in the jodi_dailog_layout view. The transparent window background lets the
     * layout's own shape show. It must run on the main thread; its callers are click handlers,
     * support-button fallbacks and LoginNow's main-thread post.
     */
    private void ShowDialog(String str)
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        final View view1 = LayoutInflater.from(Login.this).inflate(R.layout.jodi_dailog_layout, null);
        TextView contextID = view1.findViewById(R.id.contextID);
        TextView okayBtn = view1.findViewById(R.id.okayBtn);
        builder1.setView(view1);
        contextID.setText(str);
        // Cancelable, so back or an outside tap also closes it, as well as the okay button.
        builder1.setCancelable(true);

        final AlertDialog alert11 = builder1.create();
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert11.show();

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });

    }

    /**
     * Not cancelable, so only the buttons close it. "Yes" finishes this activity and "No" just
     * closes the dialog.
     */
    private void ExitApp() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do You Really Want To Exit From App?")
                .setTitle("Play Matka Online")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                Login.this.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    class fetchData extends Thread
    {
        /**
         * Each thread instance collects its own response, so fetchData and LoginNow do not share a
         * body buffer.
         */
        String data = "";
        @Override
        public void run() {
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    prg = new ProgressDialog(Login.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });

            try {
                URL url = new URL("https://results-api.example/ion3/action.php");
                JSONObject param = new JSONObject();

                param.put("data_for", "login_fetch");
                param.put("ver", "1.0.4");
                // The request parameters are fixed. Only the response decides which links are set.
                param.put("mr","1");
                param.put("authCode","YOUR_AUTH_CODE");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty ("Access-Control-Allow-Origin","*");
                conn.setRequestProperty ("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");

                // Send post request
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(param.toString());
                os.flush();
                os.close();

                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                String line;
                while ((line = bfr.readLine()) != null)
                {
                    data += line;
                }

                if(!data.isEmpty())
                {
                    Log.d("Login", "API Response: " + data);
                    JSONObject jsb = new JSONObject(data);
                    if(jsb.getString("call_status").equals("1"))
                    {
                        // optString gives "" for a missing key, which sends that button to its
                        // preference fallback. The links are assigned before the showg lookup, so
                        // they survive if it fails.
                        wlink = jsb.optString("wlink", "");
                        clink = jsb.optString("clink", "");
                        flink = jsb.optString("flink", "");

                        Log.d("Login", "WhatsApp link: " + wlink);
                        Log.d("Login", "Call link: " + clink);
                        Log.d("Login", "Forgot link: " + flink);

                        SharedPreferences.Editor editor = pref.edit();
                        // getString throws JSONException when showg is missing. It is caught
                        // below, and nothing is written.
                        editor.putString("showg",jsb.getString("showg"));
                        // commit writes synchronously; that is acceptable because this runs on the
                        // background thread.
                        editor.commit();
                    } else {
                        Log.e("Login", "API call_status not 1: " + jsb.optString("call_status"));
                    }
                } else {
                    Log.e("Login", "Empty API response");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted after the try, so the dialog closes even when the request or parsing failed.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    if(prg.isShowing())
                    {
                        prg.dismiss();
                    }
                }
            });
        }
    }

    class LoginNow extends Thread
    {
        /**
         * Filled on the background thread and read only in the final main-thread post.
         */
        String data="";
        @Override
        public void run() {
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    prg = new ProgressDialog(Login.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });

            try {
                URL url = new URL("https://results-api.example/ion3/login_chk.php");
                JSONObject param = new JSONObject();

                // The number is read from the field when the request is built, not when the button
                // was tapped.
                param.put("username",usr.getText().toString());
                param.put("deviceID",ftoken);
                param.put("authCode","YOUR_AUTH_CODE");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty ("Access-Control-Allow-Origin","*");
                conn.setRequestProperty ("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");

                // Send post request
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(param.toString());
                os.flush();
                os.close();

                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                String line;
                while ((line = bfr.readLine()) != null)
                {
                    data += line;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            hnd.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing and navigation only happen while the dialog is still showing. An
                    // empty response, including one left empty by a failed request, says so.
                    if (prg.isShowing()) {
                        prg.dismiss();

                        // A failed request leaves data empty, which leads to the no-response
                        // message below.
                        if(!data.isEmpty())
                        {
                            try {
                                JSONObject jsb = new JSONObject(data);
                                if(jsb.getString("call_status").equals("1"))
                                {
                                    // loc "reg" opens Register; any other value opens OtpLogin.
                                    // Both receive the number and ftoken, and Login stays open
                                    // underneath.
                                    if(jsb.getString("loc").equals("reg")){
                                        Intent i = new Intent(Login.this,Register.class);
                                        i.putExtra("mobile", usr.getText().toString());
                                        i.putExtra("ftoken", ftoken);
                                        startActivity(i);
                                    }
                                    else {
                                        Intent i = new Intent(Login.this,OtpLogin.class);
                                        i.putExtra("mobile", usr.getText().toString());
                                        i.putExtra("ftoken", ftoken);
                                        startActivity(i);
                                    }
                                }
                                else
                                {
                                    // Shows the server's err_msg. If that key is missing,
                                    // getString throws, and the catch shows nothing.
                                    ShowDialog(jsb.getString("err_msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            ShowDialog("No response from server. Please check your connection.");
                        }
                    }
                }
            });

        }
    }

}
