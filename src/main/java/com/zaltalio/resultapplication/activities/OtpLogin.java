/*
 * Runs a login screen: the mobile number comes from the launching intent's "mobile" extra and the
 * password is typed by the user. Both are sent with an FCM device token as JSON to a login
 * endpoint on a worker thread. On success the returned account fields go into the "MyPref"
 * preferences and MainActivity starts in a fresh task. onCreate wires a password-visibility
 * toggle, a sign-up link to Register and WhatsApp and dialer support buttons. The token arrives
 * asynchronously and replaces ftoken, so a tap before it completes sends "devid". LoginNow posts
 * all its UI work through hnd, and ShowDialog shows every message.
 */
package com.zaltalio.resultapplication.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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

public class OtpLogin extends AppCompatActivity {

    /**
     * Built during activity construction on the main thread, so runnables posted to it run on the
     * UI thread; LoginNow relies on this to touch views and dialogs from its worker thread.
     */
    Handler hnd = new Handler();
    SharedPreferences pref;
    TextView mobile,logbtn;
    ImageView showpass;
    String mob;
    Intent launchIntent;
    /**
     * Created anew at the start of each LoginNow run, inside a runnable posted to hnd, and checked
     * again when that run's result is handled.
     */
    ProgressDialog prg;
    /**
     * Initial device ID, sent by LoginNow and the sign-up link until the FCM token callback
     * overwrites it.
     */
    String ftoken="devid";
    EditText pass;
    /**
     * True while the password is shown in plain text; flipped on each tap of the eye icon.
     */
    boolean showpassbool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        launchIntent = getIntent();
        mob = launchIntent.getStringExtra("mobile");

        mobile = findViewById(R.id.usrname);

        pass = findViewById(R.id.passBTn);
        showpass = findViewById(R.id.eye);
        logbtn = findViewById(R.id.login);
        showpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showpassbool){
                    showpassbool=false;
                    // Hiding: the masked password variation is restored and the icon takes the
                    // mrtxt tint.
                    showpass.setColorFilter(getColor(R.color.mrtxt), android.graphics.PorterDuff.Mode.SRC_IN);

                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    showpassbool=true;
                    showpass.setColorFilter(getColor(R.color.newc), android.graphics.PorterDuff.Mode.SRC_IN);

                    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes, so
                // further typing is appended.
                pass.setSelection(pass.length());
            }
        });

        mobile.setText(mob);


        TextView tvSignUpHere = findViewById(R.id.tvSignUpHere);

        String fullText = "Don’t have an account? Sign up!!";
        SpannableString spannable = new SpannableString(fullText);
        String highlight = "Sign up!!";

        // For the texts as written, startIndex is 23 and endIndex 32, the full length, so only
        // "Sign up!!" is coloured; if highlight stops matching fullText, indexOf gives -1 and
        // setSpan throws.
        int startIndex = fullText.indexOf(highlight);
        int endIndex = startIndex + highlight.length();

        spannable.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.login_here_color)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSignUpHere.setText(spannable);

        tvSignUpHere.setOnClickListener(v -> {
            // Go to the sign-up screen
            Intent intent = new Intent(this, Register.class);
            // Sends ftoken as it stands at tap time; finish() drops this screen so back does not
            // return to it.
            intent.putExtra("ftoken", ftoken);
            startActivity(intent);
            finish();
        });

        // Subscribes to four topics on every onCreate; the returned tasks are not observed.
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew1");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew2");
        FirebaseMessaging.getInstance().subscribeToTopic("mumnotificationnew3");
        // On failure the error is logged and ftoken keeps its current value.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e("Token Deails : ", "Failed to Receive Token");
                            return;
                        }

                        // Get new FCM registration token
                        ftoken = task.getResult();
                        Log.d("Token Received : ", ftoken);

                    }
                });

        logbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password is ignored without a message; the mobile field is not checked,
                // and each accepted tap starts a new LoginNow thread.
                if(!pass.getText().toString().equals("")){
                    new LoginNow().start();
                }
            }
        });

        CardView wabtn=findViewById(R.id.wtbtn1);
        CardView callbtn=findViewById(R.id.callbtn1);

        wabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The wa.me link takes the number with country code and no plus sign; the
                    // exception caught is the one startActivity throws when no app can handle the
                    // intent.
                    String phoneNumber = "910000000000"; // Phone number with country code
                    Uri uri = Uri.parse("https://wa.me/" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // Handle the exception when WhatsApp is not installed
                    Log.e("OtpLogin", "Error opening WhatsApp: " + e.getMessage());
                    ShowDialog("WhatsApp is not installed on your device");
                }
            }
        });


        callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String phoneNumber = "910000000000"; // Phone number with country code
                    // The tel: URI adds the "+" in front of the same digits; ACTION_DIAL only
                    // opens the dialer with the number filled in and places no call.
                    Uri uri = Uri.parse("tel:+" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // Handle the exception when no dialer is installed
                    Log.e("OtpLogin", "Error opening the dialer: " + e.getMessage());
                    ShowDialog("Support phone number not available");
                }
            }
        });
    }

    /**
     * Runs the HTTP request off the UI thread, since network calls on the main thread throw
     * NetworkOnMainThreadException.
     */
    class LoginNow extends Thread{

        /**
         * Response body, built line by line; any exception below leaves it as "".
         */
        String data="";

        @Override
        public void run() {
            // Queued rather than run at once, so the request may already be under way when the
            // dialog appears.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    prg=new ProgressDialog(OtpLogin.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });

            try {
                URL url=new URL("https://login-service.example/ion3/login.php");
                JSONObject params = new JSONObject();
                // View text is read here on the worker thread.
                params.put("username",mobile.getText().toString());
                params.put("password",pass.getText().toString());
                params.put("deviceID",ftoken);
                params.put("authCode","YOUR_AUTH_CODE");
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Access-Control-Allow-Origin", "*");
                conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // The JSON body is written as UTF-8 bytes to match the Content-Type header.
                os.write(params.toString().getBytes(StandardCharsets.UTF_8));

                os.flush();
                os.close();


                // HttpURLConnection throws IOException here for 4xx and 5xx statuses, so error
                // responses also end with data empty.
                InputStream inps=conn.getInputStream();
                BufferedReader bfr=new BufferedReader(new InputStreamReader(inps));
                String line;
                while ((line=bfr.readLine())!=null){
                    // Lines are joined without separators, which JSON parsing tolerates because
                    // newlines are only whitespace there.
                    data+=line;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posted after the dialog runnable on the same Handler queue, so it runs later and prg
            // is already set.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    // If the dialog is no longer showing, the result is dropped and no message
                    // appears.
                    if(prg.isShowing()){
                        prg.dismiss();
                        // data stays empty when any request step throws. The dialog then closes
                        // and says there was no response.
                        if(!data.isEmpty()){
                            try {

                                JSONObject jsb=new JSONObject(data);
                                Log.d("@@@@@@@@@@@@", "run: "+jsb);
                                Log.d("@@@@@@@@@@@@", "run: "+data);
                                // Only the string "1" counts as success. A missing key throws
                                // JSONException, which is reported.
                                if(jsb.getString("call_status").equals("1")){

                                    // The "msg" object must hold credit, user_id, utype and
                                    // status; a missing one throws before commit, so none of these
                                    // values are saved.
                                    JSONObject jsb1 =jsb.getJSONObject("msg");
                                    Log.d("@@@@@@@@@@@@", "run: "+jsb1);
                                    SharedPreferences.Editor editor=pref.edit();
                                    // uname and mobile both store the number shown on screen, not
                                    // a value from the response.
                                    editor.putString("uname",mobile.getText().toString());
                                    editor.putString("mobile",mobile.getText().toString());
                                    editor.putString("credit",jsb1.getString("credit"));
                                    editor.putString("usrid",jsb1.getString("user_id"));
                                    editor.putString("utype",jsb1.getString("utype"));
                                    editor.putString("status",jsb1.getString("status"));
                                    editor.putString("nmsg","1");
                                    // commit writes synchronously, so the values are stored before
                                    // MainActivity is started and can read them.
                                    editor.commit();

                                    Intent i =new Intent(OtpLogin.this, MainActivity.class);
                                    // CLEAR_TASK with NEW_TASK removes this activity and the rest
                                    // of its task, so back from MainActivity does not return to
                                    // login.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);

                                }
                                else{
                                    // Failed logins must carry err_msg, or the JSONException
                                    // reports a bad response.
                                    ShowDialog(jsb.getString("err_msg"));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ShowDialog("Error processing response. Please try again.");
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
     * Shows text in the custom jodi_dailog_layout; it builds and shows a dialog, so it must run on
     * the UI thread, as every caller here does, and back or an outside tap also closes it since it
     * is cancelable.
     */
    private void ShowDialog(String text) {

        final  AlertDialog.Builder builder1 = new AlertDialog.Builder(OtpLogin.this);
        final View customLayout  = LayoutInflater.from(OtpLogin.this).inflate(R.layout.jodi_dailog_layout, null);
        TextView contextID = customLayout.findViewById(R.id.contextID);
        TextView okayBtn = customLayout.findViewById(R.id.okayBtn);
        builder1.setView(customLayout);
        contextID.setText(text);
        builder1.setCancelable(true);

        AlertDialog alert11 = builder1.create();

        // The window exists only after create(); the transparent background lets the custom layout
        // draw its own edges.
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert11.show();

        // The click listener is attached after show() and captures alert11 so that the okay button
        // closes this dialog.
        okayBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert11.dismiss();
                    }
                });


    }
}
