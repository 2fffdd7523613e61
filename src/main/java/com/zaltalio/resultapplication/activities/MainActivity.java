/*
 * Runs the signed-in home screen. onCreate wires the drawer, the menu button and the wallet
 * button, and shows ProfitFragment on a first start. Every onResume shows the stored credit at
 * once and then starts a fetchData thread. That thread posts a blocking progress dialog to the
 * main thread through hnd, sends the home request, commits the credit and deposit settings to
 * "MyPref" and builds a market list, then posts back to dismiss the dialog, refill commen.hisList
 * and show the new credit. Drawer items swap the fragment in content_main, start another screen,
 * or clear "MyPref" and restart at Login.
 */
package com.zaltalio.resultapplication.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zaltalio.resultapplication.R;
import com.zaltalio.resultapplication.databinding.AppBarMainBinding;
import com.zaltalio.resultapplication.models.HomeResModel;
import com.zaltalio.resultapplication.ui.profit.ProfitFragment;
import com.zaltalio.resultapplication.ui.refer.ReferFragment;
import com.zaltalio.resultapplication.utils.commen;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of a signed-in user: the app bar with the credit, a drawer that opens every section, and
 * the home data that the other screens read from "MyPref" and commen.hisList.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created with the activity on the main thread, so its posts run there; fetchData uses it for
     * every view change.
     */
    Handler hnd = new Handler();
    /**
     * Shared by the two posts of a fetchData: the first creates and shows it, the last dismisses
     * it.
     */
    ProgressDialog prg;
    SharedPreferences pref;
    DrawerLayout drawer;
    AppBarMainBinding appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        drawer = findViewById(R.id.drawer_layout);
        // The app bar is an included layout, so it is bound from its own root view instead of
        // being inflated.
        appBar = AppBarMainBinding.bind(findViewById(R.id.app_bar_main));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        appBar.menuItem.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        appBar.relativeWallet.setOnClickListener(v ->
                startActivity(new Intent(MainActivity.this, Deposit.class)));

        // A recreated activity keeps the fragment it showed.
        if (savedInstanceState == null) {
            // Marks the matching drawer item, because showFragment alone does not check it.
            navigationView.setCheckedItem(R.id.nav_profit);
            showFragment(new ProfitFragment(), "Profit");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the last committed credit straight away; fetchData overwrites it when a new value
        // arrives.
        appBar.credit1.setText(pref.getString("credit", "0"));
        // Reloaded each time the home comes to the front, so a deposit shows on return.
        new fetchData().start();
    }

    /**
     * replace removes whatever fragment content_main holds, so only one section shows at a time.
     */
    private void showFragment(Fragment fragment, CharSequence title) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, fragment)
                .commit();
        appBar.titleTxt.setText(title);
    }

    /**
     * type is one of "gpay", "phonepe", "paytm" or "bank", chosen by the drawer item.
     */
    private void openPaymentMethod(String type) {
        Intent i = new Intent(MainActivity.this, PaymentMethodActivity.class);
        i.putExtra("payment_type", type);
        startActivity(i);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Fragment items stay inside this activity; the other items start a screen on top, so Back
        // returns here, except after logout.
        switch (item.getItemId()) {
            case R.id.nav_profit:
                showFragment(new ProfitFragment(), item.getTitle());
                break;
            case R.id.nav_refer:
                showFragment(new ReferFragment(), item.getTitle());
                break;
            case R.id.nav_time_table:
                startActivity(new Intent(MainActivity.this, TimeTableActivity.class));
                break;
            case R.id.nav_kalyan_otc:
                startActivity(new Intent(MainActivity.this, KalyanOtc.class));
                break;
            case R.id.nav_gpay:
                openPaymentMethod("gpay");
                break;
            case R.id.nav_phonepe:
                openPaymentMethod("phonepe");
                break;
            case R.id.nav_paytm:
                openPaymentMethod("paytm");
                break;
            case R.id.nav_bank:
                openPaymentMethod("bank");
                break;
            case R.id.nav_logout:
                // Splash finds no "uname" on the next launch, and Back cannot return here.
                pref.edit().clear().commit();
                Intent i = new Intent(MainActivity.this, Login.class);
                // These two flags together empty the current task before Login starts, which is
                // how the back stack is dropped.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
        }
        // Runs for every item, including ids that match no case; returning true shows the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the home data: the credit, the deposit settings and links that Deposit and Login read
     * from "MyPref", and the markets that TimeTableActivity lists.
     */
    class fetchData extends Thread {
        /**
         * Each load uses a new fetchData object, so the response always starts from an empty
         * string.
         */
        String data = "";
        /**
         * Null until the result array is reached; the final post replaces the shared list only
         * when this is set.
         */
        List<HomeResModel> markets;

        @Override
        public void run() {
            // The dialog must be built on the main thread, so it is posted; the request below does
            // not wait for it to show.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    prg = new ProgressDialog(MainActivity.this);
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });

            try {
                URL url = new URL("https://results-api.example/ion3/action.php");
                JSONObject params = new JSONObject();
                // The id saved at sign-in, or "0" when none is stored.
                params.put("user_id", pref.getString("usrid", "0"));
                params.put("data_for", "get_home_results");
                params.put("ver", "1.0.4");
                params.put("authCode", "YOUR_AUTH_CODE");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Access-Control-Allow-Origin", "*");
                conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(params.toString());
                os.flush();
                os.close();

                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                String line;
                // readLine drops the line breaks, so a response spread over several lines is
                // joined into one string before it is parsed.
                while ((line = bfr.readLine()) != null) {
                    data += line;
                }

                // An empty response changes nothing, and the final post then shows the credit
                // already stored.
                if (!data.isEmpty()) {
                    JSONObject j = new JSONObject(data);
                    // Any call_status other than the string "1" leaves both prefs and markets
                    // untouched.
                    if (j.getString("call_status").equals("1")) {
                        SharedPreferences.Editor editor = pref.edit();
                        // All eleven keys are required. The first missing key throws before
                        // commit, so none of the settings is saved.
                        for (String key : new String[]{"credit", "mindep", "maxdep", "wadep",
                                "qrpay", "wapay", "upipay", "imbpay", "wlink", "clink", "qrimg"}) {
                            editor.putString(key, j.getString(key));
                        }
                        // commit writes synchronously on this worker thread, so the final post
                        // reads the new credit.
                        editor.commit();

                        JSONArray result = j.getJSONArray("result");
                        // Filled in the order of the result array, which becomes the order of
                        // commen.hisList.
                        markets = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject m = result.getJSONObject(i);
                            // Every market needs all twelve string fields. The argument order must
                            // match HomeResModel's constructor; TimeTableAdapter reads mrname,
                            // opentime and closetime.
                            markets.add(new HomeResModel(
                                    m.getString("id"),
                                    m.getString("mrname"),
                                    m.getString("resultank"),
                                    m.getString("charturl"),
                                    m.getString("opentime"),
                                    m.getString("closetime"),
                                    m.getString("close2"),
                                    m.getString("gtime"),
                                    m.getString("open2"),
                                    m.getString("resultank2"),
                                    m.getString("imgurl"),
                                    m.getString("usr")
                            ));
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // Every caught failure falls through to the closing post, so the dialog is still
                // dismissed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Views and the shared list are changed only here, on the main thread.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    // If the dialog is no longer showing, the list and the credit are left as they
                    // were.
                    if (prg.isShowing()) {
                        prg.dismiss();
                        // Set only when the whole answer was read, so a failed load keeps the
                        // markets already listed.
                        if (markets != null) {
                            commen.hisList.clear();
                            commen.hisList.addAll(markets);
                        }
                        // Shows the credit committed above, or the previous one if the load
                        // failed.
                        appBar.credit1.setText(pref.getString("credit", "0"));
                    }
                }
            });
        }
    }
}
