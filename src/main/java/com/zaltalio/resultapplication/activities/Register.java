/*
 * Collects a username, two passwords and an optional referral code for the mobile number passed in
 * the launching Intent, posts them as JSON with the messaging token, and on success saves the
 * returned account fields to "MyPref" and opens MainActivity in a fresh task. A register tap first
 * runs setRegerr, which marks empty fields and sets regerr, and starts a RegisterNow thread only
 * when regerr is false and no earlier thread is alive. RegisterNow does the network call off the
 * main thread and posts to hnd twice: once to show the progress dialog before the request, and
 * once afterwards to read the reply. ftoken is shared between the token callback and that thread,
 * and server errors appear through ShowDialog.
 */
package com.zaltalio.resultapplication.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {
    TextView reg, loginp, mobile;
    EditText usr, pass, pass2, referralCode;
    Intent ii;
    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper, and RegisterNow uses it for all view work.
     */
    Handler hnd = new Handler();
    /**
     * Set by RegisterNow's first posted runnable and read by its second; both go through hnd in
     * order, so it is assigned before it is read.
     */
    ProgressDialog prg;
    SharedPreferences pref;
    /**
     * False means the matching field is masked; each eye icon flips its own flag.
     */
    boolean showpassbool, showpassbool2;
    ImageView showpass, showpass2;
    /**
     * Replaced only when the token task succeeds, and read when RegisterNow builds its request.
     */
    String ftoken = "devid";
    /**
     * Recomputed on every register tap by setRegerr; true when any of the three required fields is
     * empty.
     */
    boolean regerr = false;
    /** The registration in flight, so that a second tap before its dialog shows starts no other. */
    RegisterNow registering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        FirebaseApp.initializeApp(this);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Registration does not wait
        // for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001
            );
        }
        // These topic subscriptions run again on every onCreate.
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew1");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew2");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew3");
        // The token arrives asynchronously, and its callback runs on the main thread. On failure
        // ftoken keeps its initial value.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    ftoken = task.getResult();
                    Log.d("Token Received : ", "Token received");
                } else {
                    Log.e("Token Deails : ", "Failed to Receive Token");
                }
            }
        });

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        ii = getIntent();
        reg = findViewById(R.id.login);
        usr = findViewById(R.id.fname);
        pass = findViewById(R.id.pass);
        pass2 = findViewById(R.id.pass2);
        referralCode = findViewById(R.id.referralCode);

        mobile = findViewById(R.id.usrname);
        // The number comes from the launching Intent's "mobile" extra; if the extra is absent the
        // field shows empty and an empty string is sent.
        mobile.setText(ii.getStringExtra("mobile"));
        showpass = findViewById(R.id.eye);
        showpass2 = findViewById(R.id.eyes);


        TextView loginHere = findViewById(R.id.tvLoginHere);
        String fullText = "Already have an account? Login here";
        SpannableString spannable = new SpannableString(fullText);
        // For this text, start is 25 (the length of "Already have an account? ") and end is 35, so
        // only "Login here" is coloured.
        int start = fullText.indexOf("Login here");
        int end = start + "Login here".length();
        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.login_here_color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        loginHere.setText(spannable);
        // Finishing here means Back from the login screen does not return to registration.
        loginHere.setOnClickListener(v -> {
            Intent intent = new Intent(Register.this, OtpLogin.class);
            startActivity(intent);
            finish();
        });


        // Changing the input type can move the cursor, so the last step puts it back at the end of
        // the text.
        showpass.setOnClickListener(v -> {
            if (showpassbool) {
                showpassbool = false;
                showpass.setColorFilter(getResources().getColor(R.color.mrtxt), android.graphics.PorterDuff.Mode.SRC_IN);
                pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                showpassbool = true;
                showpass.setColorFilter(getResources().getColor(R.color.newc), android.graphics.PorterDuff.Mode.SRC_IN);
                pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            pass.setSelection(pass.length());
        });

        // Works the same as the first eye toggle, but for the confirmation field.
        showpass2.setOnClickListener(v -> {
            if (showpassbool2) {
                showpassbool2 = false;
                showpass2.setColorFilter(getResources().getColor(R.color.mrtxt), android.graphics.PorterDuff.Mode.SRC_IN);
                pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                showpassbool2 = true;
                showpass2.setColorFilter(getResources().getColor(R.color.newc), android.graphics.PorterDuff.Mode.SRC_IN);
                pass2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            pass2.setSelection(pass2.length());
        });

        // A tap while a registration is in flight does nothing.
        reg.setOnClickListener(v -> {
            // Validation runs before the alive check, so the error boxes update even when a
            // request is already running.
            setRegerr(findViewById(R.id.fnamebox), findViewById(R.id.passbox),
                    findViewById(R.id.pass2box), findViewById(R.id.fnameerr),
                    findViewById(R.id.passerr), findViewById(R.id.pass2err));
            if (!regerr && (registering == null || !registering.isAlive())) {
                registering = new RegisterNow();
                registering.start();
            }
        });


    }


    /**
     * Each field gets its error look or success look on its own, so all empty fields are flagged
     * at once. Only emptiness is checked here: a field of spaces passes, and the two passwords are
     * not compared.
     */
    private void setRegerr(
            LinearLayout fli,
            LinearLayout pli,
            LinearLayout pli2,
            TextView fte,
            TextView pte,
            TextView pte2
    ) {
        regerr = false;

        if (usr.getText().toString().equals("")) {
            setVis(fli, fte);
        } else {
            setGone(fli, fte);
        }

        if (pass.getText().toString().equals("")) {
            setVis(pli, pte);
        } else {
            setGone(pli, pte);
        }

        if (pass2.getText().toString().equals("")) {
            setVis(pli2, pte2);
        } else {
            setGone(pli2, pte2);
        }

        if (usr.getText().toString().equals("")
                || pass.getText().toString().equals("")
                || pass2.getText().toString().equals("")) {
            regerr = true;
        }
    }

    private void setGone(LinearLayout li, TextView tx) {
        li.setBackground(ContextCompat.getDrawable(this, R.drawable.sucbox));
        tx.setVisibility(View.GONE);
    }

    private void setVis(LinearLayout li, TextView tx) {
        li.setBackground(ContextCompat.getDrawable(this, R.drawable.errbox));
        tx.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the registration request on its own thread, so the main thread is not blocked by
     * network I/O.
     */
    class RegisterNow extends Thread {

        /**
         * Stays empty if any exception is thrown, so the result step says there was no response.
         */
        String data = "";

        @Override
        public void run() {
            // The dialog is non-cancelable, so it blocks further taps until the result runnable
            // dismisses it.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    prg = new ProgressDialog(Register.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });
            try {
                URL url = new URL("https://results-service.example/ion3/register_user.php");
                JSONObject params = new JSONObject();
                params.put("username", usr.getText().toString());
                params.put("password", pass.getText().toString());
                params.put("password2", pass2.getText().toString());
                params.put("mobile", mobile.getText().toString());
                String refId = referralCode.getText().toString().trim();
                // The code is trimmed before the check, so "   " sends "0" and " AB1 " sends
                // "AB1".
                params.put("refid", refId.isEmpty() ? "0" : refId); // Use default if empty
                // The device id is the FCM token fetched in onCreate, or "devid" until it arrives.
                params.put("deviceID", ftoken);
                params.put("authCode", "YOUR_AUTH_CODE");
                // A JSONException from the put calls lands in the catch below before any
                // connection is opened, leaving data empty.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Access-Control-Allow-Origin", "*");
                conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");

                conn.setRequestProperty("Accept", "application/json");


                conn.setRequestProperty("Content-Type", "application/json");


                // Output must be enabled before getOutputStream so the JSON body is sent with the
                // POST.
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(params.toString().getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();

                // HttpURLConnection throws IOException here for an HTTP error status, so an error
                // page also ends as "No response".
                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));

                String line;

                // readLine drops line breaks, so a multi-line JSON reply is joined into one string
                // that still parses.
                while ((line = bfr.readLine()) != null) {
                    data = data + line;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted after the dialog runnable on the same handler, so it always runs after prg is
            // created.
            hnd.post(new Runnable() {
                @Override
                public void run() {

                    // The reply is handled only while the dialog is still showing.
                    if (prg.isShowing()) {
                        prg.dismiss();
                        if (!data.isEmpty()) {
                            JSONObject jsb;

                            try {
                                jsb = new JSONObject(data);

                                // A "call_status" of "1" means success and the account fields are
                                // read from "msg". Any other value shows "err_msg". A missing key
                                // or a non-JSON reply is only logged, and the user sees nothing
                                // after the dialog closes.
                                if (jsb.getString("call_status").equals("1")) {
                                    JSONObject jsb2 = jsb.getJSONObject("msg");
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("uname", jsb2.getString("name"));
                                    editor.putString("mobile", mobile.getText().toString());
                                    editor.putString("credit", jsb2.getString("credit"));
                                    editor.putString("usrid", jsb2.getString("user_id"));
                                    editor.putString("status", jsb2.getString("status"));
                                    editor.putString("nmsg", "2");
                                    // commit writes synchronously, so MainActivity and Splash see
                                    // the saved "uname" as soon as they start.
                                    editor.commit();
                                    Intent i = new Intent(Register.this, MainActivity.class);
                                    // CLEAR_TASK with NEW_TASK removes this screen and everything
                                    // below it, so Back from MainActivity leaves the app instead
                                    // of returning here.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);

                                } else {
                                    ShowDialog(jsb.getString("err_msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ShowDialog("No response from server. Please check your connection.");
                        }
                    }

                }
            });


        }
    }


    /**
     * Shows str in the custom dialog layout. The window background is made transparent so only the
     * layout's own background shows. The dialog closes through the okay button, or through Back or
     * a tap outside because it is cancelable.
     */
    private void ShowDialog(String str) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(Register.this);
        View view1 = LayoutInflater.from(Register.this).inflate(R.layout.jodi_dailog_layout, null);

        TextView contextID = view1.findViewById(R.id.contextID);
        TextView okayBtn = view1.findViewById(R.id.okayBtn);
        builder1.setView(view1);
        contextID.setText(str);
        builder1.setCancelable(true);
        AlertDialog alert11 = builder1.create();
        // getWindow is used after create and before show, so the background applies from the first
        // frame.
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert11.show();

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home/up item closes this screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }


        return super.onOptionsItemSelected(item);
    }

}
