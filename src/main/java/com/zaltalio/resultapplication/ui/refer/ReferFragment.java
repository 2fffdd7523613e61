/*
 * Shows the user's referral id, a server-sent message and a list of referral entries, and lets the
 * user share an invite text. onCreateView reads the stored user id, wires the share button and
 * starts one fetchData thread. That thread shows a progress dialog through the main-thread
 * handler, POSTs the user id, parses the reply into fields and a row list, then posts a runnable
 * that renders the message as HTML and refills the list. shareApp reads sharemsg, which that
 * thread sets, so sharing before a load succeeds uses a fallback text.
 */
package com.zaltalio.resultapplication.ui.refer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.adapters.ReferAdapter;
import com.zaltalio.resultapplication.databinding.FragmentReferBinding;
import com.zaltalio.resultapplication.models.ReferModel;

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

public class ReferFragment extends Fragment {

    private FragmentReferBinding binding;
    /**
     * Created with the fragment and bound to that thread's looper; fetchData posts all view work
     * through it.
     */
    Handler hnd = new Handler();
    LinearLayout pointbox1;
    RecyclerView recyclerView;
    ImageView sharebt;
    TextView refid, topmsgview;
    /**
     * Filled by fetchData from a "1" reply; they stay null until one arrives.
     */
    String topmsg, sharemsg, wlink;
    ProgressDialog prg;
    SharedPreferences pref;
    /**
     * Backs referAdapter, so it is changed only on the main thread and then followed by
     * notifyDataSetChanged.
     */
    List<ReferModel> poiList = new ArrayList<>();
    ReferAdapter referAdapter;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReferBinding.inflate(inflater, container, false);
        pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        View root = binding.getRoot();
        pointbox1 = binding.pointtablebox1;
        sharebt = binding.sharebt;
        topmsgview = binding.topmsg1;

        refid = binding.refid1;
        // The stored user id doubles as the referral id shown here and in the shared text; it
        // reads "0" when none is saved.
        refid.setText("REFFERAL ID  :  " + pref.getString("usrid", "0"));

        sharebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });


        recyclerView = binding.recyclerviewpoint1;
        setRecyclerV();

        // One load per view creation; nothing in this fragment reloads, so a failed load stays as
        // it is until the view is made again.
        new fetchData().start();
        return root;

    }

    /**
     * Builds an invite from the share text, the referral id and the app address, each block set
     * apart by a blank line, and hands it to a chooser.
     */
    private void shareApp() {
        // Basic URL of the app
        String baseUrl = "https://results-host.example";

        String referralId = pref.getString("usrid", "0");

        // Get admin share message if available
        String adminShareMessage = (sharemsg != null && !sharemsg.isEmpty())
                ? sharemsg
                : "Join me on this amazing Kalyan Matka app";

        // Create complete message with custom format and referral ID
        String shareMessage = adminShareMessage
                + "\n\nReferral ID: " + referralId
                + "\n\nDownload the app from: " + baseUrl;

        // Create share intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Kalyan Matka App");

        // Create chooser intent
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");

        // Verify that the intent will resolve to an activity
        if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(chooserIntent);
        }
    }

    private void setRecyclerV() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds poiList itself, so each fetch refills that same list.
        referAdapter = new ReferAdapter(getContext(), poiList);
        recyclerView.setAdapter(referAdapter);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Does the network work on its own thread; data and rows belong to this one load.
     */
    class fetchData extends Thread {
        String data = "";
        /** This fetch's rows, put into poiList on the main thread, where the list is drawn. */
        List<ReferModel> rows;

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {

            // Posted before the request, so, being earlier on the handler's queue, the dialog is
            // shown before the closing runnable checks it.
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return; // the user has left this screen
                    }
                    prg = new ProgressDialog(getContext());
                    prg.setMessage("Loading...");
                    prg.setCancelable(false);
                    prg.show();
                }
            });
            try {
                URL url = new URL("https://results-host.example/ion3/get_refer.php");

                JSONObject params = new JSONObject();
                // Only the user id goes with this request; the reply carries the message texts and
                // the entries.
                params.put("authCode", "YOUR_AUTH_CODE");
                params.put("user_id", pref.getString("usrid", "0"));


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Access-Control-Allow-Origin", "*");
                conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                //Send request
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(params.toString());
                os.flush();
                os.close();

                // An error status makes getInputStream throw IOException, leaving data empty for
                // the closing runnable.
                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));

                String line;
                // Lines are joined without separators, since readLine strips their ends.
                while ((line = bfr.readLine()) != null) {
                    data += line;

                }
                if (!data.isEmpty()) {
                    // The whole raw reply goes to the debug log under tag D.
                    Log.d("D", data);
                    JSONObject j = new JSONObject(data);
                    if (j.getString("call_status").equals("1")) {
                        // The three text fields are set before the array is read, so a reply whose
                        // refer array is broken still leaves topmsg set while rows stays null.
                        topmsg = j.getString("topmsg");
                        sharemsg = j.getString("sharemsg");
                        wlink = j.getString("wlink");
                        final JSONArray hchart = j.getJSONArray("refer");
                        // They replace the entries in poiList, so a new fetch lists each once.
                        List<ReferModel> list = new ArrayList<>();
                        for (int i = 0; i < hchart.length(); i++) {
                            JSONObject jsb2 = hchart.getJSONObject(i);
                            list.add(new ReferModel(
                                    jsb2.getString("id"),
                                    jsb2.getString("title"),
                                    jsb2.getString("datetime"),
                                    jsb2.getString("point")
                            ));

                        }
                        rows = list;
                    }
                }


            } catch (MalformedURLException e) {
                // Failures are only logged; the UI runnable still dismisses the dialog, saying so
                // when nothing came back.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ///Handle UI
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && prg.isShowing()) {
                        prg.dismiss();

                        // topmsg stays null when the request failed
                        if (topmsg != null) {
                            // Html.fromHtml renders markup in the message, so tags such as <b>
                            // show as bold text.
                            topmsgview.setText(Html.fromHtml(topmsg));
                        } else if (data.isEmpty()) {
                            topmsgview.setText("No response from server. Please check your connection.");
                        }
                        if (rows != null) {
                            poiList.clear();
                            poiList.addAll(rows);
                        }
                        referAdapter.notifyDataSetChanged();

                        // The list is made visible after the load finishes, whether or not entries
                        // arrived.
                        recyclerView.setVisibility(View.VISIBLE);

                    }//end if
                }
            });


        }
    }


}
