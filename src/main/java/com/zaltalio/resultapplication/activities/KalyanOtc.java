/*
 * Fetches a note for the stored user id from the server on a background thread and shows it in
 * noteText. onCreate hides the gameboxes panel and starts fetchData. fetchData posts a progress
 * dialog through hnd, sends a JSON POST and parses the reply. It then posts the note text, and
 * finally posts the dialog dismissal and the panel reveal, back through the same Handler. Posts to
 * hnd run in order on the main thread, so the dialog is created before the later posts read prg.
 */
package com.zaltalio.resultapplication.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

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

/**
 * Shows a note fetched from the server in noteText. The panel around it stays hidden until the
 * fetch finishes.
 */
public class KalyanOtc extends AppCompatActivity {
    /**
     * Assigned by fetchData's first main-thread post and read by its last one. It stays unassigned
     * if the activity was already destroyed when the first post ran.
     */
    ProgressDialog prg;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted to it
     * runs there and may touch views.
     */
    Handler hnd = new Handler();
    SharedPreferences pref;
    private TextView credtv1;
    LinearLayout gameboxes;
    TextView noteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalyan_otc);
        // Supplies "usrid" for the request body and "credit" for the menu badge.
        pref = getSharedPreferences("MyPref",MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar9);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_ic);

        gameboxes=findViewById(R.id.gamebox1);
        noteText=findViewById(R.id.single1);
        // Kept hidden until fetchData's final post reveals it, whether or not the fetch succeeded.
        gameboxes.setVisibility(View.GONE);

        new fetchData().start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem menuitem = menu.findItem(R.id.credmenu1);
        // Set the view using MenuItemCompat
        MenuItemCompat.setActionView(menuitem, R.layout.menu_new );
        // Retrieve the root layout from the action view
        LinearLayout notificationCount = (LinearLayout) MenuItemCompat.getActionView(menuitem);
        // Now find the TextView from the root layout
        credtv1 = notificationCount.findViewById(R.id.credit1);
        // Shows the credit stored when the menu is built, or "0" if none is stored. It is not
        // refreshed while the activity stays open.
        credtv1.setText(pref.getString("credit", "0"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The toolbar's up arrow closes this screen, the same as going back.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class fetchData extends Thread
    {
        /**
         * Holds the whole response body. The final post tests it for emptiness to choose between
         * the fetched note and the no-response message.
         */
        String data = "";

        @Override
        public void run() {
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) {
                        return; // no window to show it in
                    }
                    prg = new ProgressDialog(KalyanOtc.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });

            try {
                URL url = new URL("https://results-api.example/ion3/get_kalyanotc.php");
                JSONObject param = new JSONObject();

                // Sends "0" as the user id when no "usrid" has been stored.
                param.put("user_id", pref.getString("usrid", "0"));
                param.put("type", "user");
                param.put("authCode", "YOUR_AUTH_CODE");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty ("Access-Control-Allow-Origin","*");
                conn.setRequestProperty ("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");

                // Send post request
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // writeBytes writes only the low byte of each char, so the body is exact only for
                // characters up to U+00FF.
                os.writeBytes(param.toString());
                os.flush();
                os.close();

                // An HTTP error status makes this throw IOException, which skips to the catch. A
                // failure before any line is read leaves data empty.
                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                String line;
                while ((line = bfr.readLine()) != null)
                {
                    // readLine strips line breaks, so the lines are joined with no separator,
                    // which a JSON parser tolerates.
                    data += line;
                }

                if(!data.isEmpty())
                {
                    JSONObject j = new JSONObject(data);
                    // Any other status leaves noteText with its layout text. A missing key throws
                    // JSONException, caught below.
                    if(j.getString("call_status").equals("1"))
                    {
                        final CharSequence note;
                        // When showi is "yes", the note is rendered as HTML, using compact mode on
                        // API 24 and above.
                        if(j.getString("showi").equals("yes"))
                        {
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                                note = Html.fromHtml(j.getString("note") , Html.FROM_HTML_MODE_COMPACT);
                            }else
                            {
                                note = Html.fromHtml(j.getString("note"));
                            }
                        }
                        else
                        {
                            // Any showi value other than "yes" shows this fixed text instead of
                            // the note.
                            note = "No Otc Available";
                        }
                        // Views may only be updated on the UI thread
                        hnd.post(new Runnable() {
                            @Override
                            public void run() {
                                noteText.setText(note);
                            }
                        });
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sits after the try so the dialog is dismissed even when the request or parsing
            // failed. The panel becomes visible in both cases, saying so when nothing came back.
            // A destroyed activity's dialog went with its window.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    // isDestroyed is tested first, so prg is not read when the first post skipped
                    // creating it.
                    if (!isDestroyed() && prg.isShowing()) {
                        prg.dismiss();
                        // For example, if the connection fails, data stays "", and this message
                        // replaces the layout text just before the panel appears.
                        if (data.isEmpty()) {
                            noteText.setText("No response from server. Please check your connection.");
                        }
                        gameboxes.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }
}
