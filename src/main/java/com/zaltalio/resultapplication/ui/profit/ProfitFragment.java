/*
 * Shows a user's game and win totals and per-day rows for a chosen date range, fetched from a
 * server. onCreateView wires two date pickers that write dd-MM-yyyy text into the start and end
 * fields, and a submit button that checks both dates were picked before starting a fetchData
 * thread; one load also starts as soon as the view is made. Each fetchData posts a progress dialog
 * to the main thread, POSTs the user id and both date texts as JSON, and parses the reply off the
 * main thread. It then posts a runnable that shows the totals, their difference and the rows.
 */
package com.zaltalio.resultapplication.ui.profit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.R;
import com.zaltalio.resultapplication.adapters.ProfitAdapter;
import com.zaltalio.resultapplication.databinding.FragmentProfitBinding;
import com.zaltalio.resultapplication.models.ProfitModel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitFragment extends Fragment {

    private FragmentProfitBinding binding;
    /**
     * Bound to the looper of the thread that constructs the fragment; fetchData posts every view
     * change through it, since views may only be changed on that thread.
     */
    Handler hnd = new Handler();
    LinearLayout pointbox1;
    RecyclerView recyclerView;
    /**
     * stdate and endate hold the chosen dates as text, which is exactly what the request sends;
     * subm starts a load; the last three show games, wins and their difference.
     */
    TextView stdate, endate, subm, totga, totwa, ptxta;
    /**
     * Scratch values for whichever date picker is opening; each click refills them from its own
     * Calendar just before use.
     */
    int year1, month1, day1;
    ProgressDialog prg;
    SharedPreferences pref;
    /**
     * Backs profitAdapter directly, so it is changed only on the main thread and followed by
     * notifyDataSetChanged.
     */
    List<ProfitModel> poiList = new ArrayList<>();
    ProfitAdapter profitAdapter;
    /**
     * Written by fetchData's background thread and read by its closing runnable on the main
     * thread; ptxt ends up as the size of the gap between the two totals.
     */
    double totg = 0, totw = 0, ptxt = 0;
    /** The load in flight, so that a second tap before its dialog shows starts no other. */
    fetchData loading;

    /**
     * Binds the views, sets up both pickers and the submit button, then starts the first load; the
     * user id for requests comes from the MyPref preferences.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ProfitViewModel profitViewModel =
                new ViewModelProvider(this).get(ProfitViewModel.class);

        binding = FragmentProfitBinding.inflate(inflater, container, false);
        pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        View root = binding.getRoot();
        pointbox1 = binding.pointtablebox1;

        recyclerView = binding.recyclerviewpoint1;
        stdate = binding.stdate1;
        endate = binding.endate1;
        subm = binding.sub1;
        totga = binding.totg1;
        totwa = binding.totw1;
        ptxta = binding.pamt1;

        // Each picker keeps its own Calendar across taps, so reopening it starts on the last date
        // picked rather than on today.
        final Calendar c = Calendar.getInstance();
        stdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                year1 = c.get(Calendar.YEAR);
                month1 = c.get(Calendar.MONTH);
                day1 = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog_tp = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based like Calendar.MONTH, so it goes in unchanged;
                        // the formatter below prints it one-based.
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // dd-MM-yyyy pads day and month to two digits, so the fifth day of the
                        // third month reads 05-03 followed by the four-digit year.
                        SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
                        stdate.setText(fmtOut.format(c.getTime()));
                    }
                }, year1, month1, day1);
                datePickerDialog_tp.show();

            }
        });

        final Calendar c2 = Calendar.getInstance();
        endate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                year1 = c2.get(Calendar.YEAR);
                month1 = c2.get(Calendar.MONTH);
                day1 = c2.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog_tp = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        c2.set(Calendar.YEAR, year);
                        c2.set(Calendar.MONTH, monthOfYear);
                        c2.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy");
                        endate.setText(fmtOut.format(c2.getTime()));
                    }
                }, year1, month1, day1);
                datePickerDialog_tp.show();

            }
        });


        subm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A field whose text still equals this label counts as not yet picked, and the
                // load is refused with a message instead.
                if (stdate.getText().toString().equals("Start Date")) {
                    ShowDialog("Please Select Start Date");
                } else if (endate.getText().toString().equals("End Date")) {
                    ShowDialog("Please Select End Date");
                } else if (loading == null || !loading.isAlive()) {
                    loading = new fetchData();
                    loading.start();
                }
            }
        });


        // The adapter must exist before the first load, because the closing runnable calls
        // notifyDataSetChanged on it.
        setRecyclerV();
        // This first load runs before any date is picked, so it sends whatever text the two date
        // fields show at that moment.
        loading = new fetchData();
        loading.start();

        return root;
    }

    /**
     * The adapter holds poiList itself, so later loads refill that same list instead of making a
     * new adapter.
     */
    private void setRecyclerV() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        profitAdapter = new ProfitAdapter(getContext(), poiList);
        recyclerView.setAdapter(profitAdapter);
    }

    /**
     * Shows a message in the custom dialog layout, closed by its own okay button or, being
     * cancelable, by back.
     */
    private void ShowDialog(String text) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.jodi_dailog_layout,
                null
        );

        TextView contextID = view.findViewById(R.id.contextID);
        TextView okayBtn = view.findViewById(R.id.okayBtn);
        builder1.setView(view);
        contextID.setText(text);
        builder1.setCancelable(true);

        final AlertDialog alert11 = builder1.create();


        // Cleared so only the inflated layout's own background shows; getWindow is non-null here
        // because create has already run.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding does not outlive the view; the view fields copied from it still
        // point at the old views.
        binding = null;
    }

    /**
     * One load per instance: run does the network work on its own thread, and data and rows belong
     * to this load alone, so each new load starts clean.
     */
    class fetchData extends Thread {
        String data = "";
        /** A whole "1" response's rows, put into poiList on the main thread, where the list is drawn. */
        List<ProfitModel> rows;

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {

            // Posted first, so on the handler's queue it runs before the closing runnable posted
            // at the end of run, and the dialog exists when that runnable checks it.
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
                URL url = new URL("https://results-host.example/ion3/get_profit.php");

                JSONObject params = new JSONObject();
                // The stored user id, or "0" when none is saved; the date fields are read here, on
                // this thread, as they stand when the load runs.
                params.put("user_id", pref.getString("usrid", "0"));
                params.put("data_for", "get_home_results");
                params.put("ver", "1.0.4");
                params.put("authCode", "YOUR_AUTH_CODE");
                params.put("stdate", stdate.getText().toString());
                params.put("endate", endate.getText().toString());


                // A JSON body is written, so output must be enabled before getOutputStream is
                // called.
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

                // For an error status getInputStream throws IOException, which lands in the catch
                // below with data still empty.
                InputStream inps = conn.getInputStream();
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));

                String line;
                // readLine strips line ends, so lines are joined without separators; valid JSON
                // still parses, since line breaks can only sit between its tokens.
                while ((line = bfr.readLine()) != null) {
                    data += line;

                }
                if (!data.isEmpty()) {
                    JSONObject j = new JSONObject(data);
                    // Totals reset before the status check, so any reply that parses as an object
                    // shows zero totals unless the row loop below completes.
                    totg = 0;
                    totw = 0;
                    ptxt = 0;
                    if (j.getString("call_status").equals("1")) {
                        final JSONArray hchart = j.getJSONArray("rows");
                        // Replace the rows only on a whole "1" status, so a failed load keeps the
                        // previous rows and zero totals.
                        List<ProfitModel> list = new ArrayList<>();
                        // Sums stay local until the loop ends, so a bad value partway leaves totg
                        // and totw at zero rather than a partial sum; rows with totalgame "100"
                        // and "250" give games 350.0.
                        double games = 0, wins = 0;
                        for (int i = 0; i < hchart.length(); i++) {
                            JSONObject jsb2 = hchart.getJSONObject(i);
                            // The totals are parsed from string fields; text that is not a number
                            // throws NumberFormatException, caught below like a JSON error.
                            games = games + Double.parseDouble(jsb2.getString("totalgame"));
                            wins = wins + Double.parseDouble(jsb2.getString("totalwin"));
                            list.add(new ProfitModel(
                                    jsb2.getString("sr_no"),
                                    jsb2.getString("datet"),
                                    jsb2.getString("totalgame"),
                                    jsb2.getString("totalwin"),
                                    jsb2.getString("ptxt"),
                                    jsb2.getString("pamt")
                            ));

                        }
                        totg = games;
                        totw = wins;
                        rows = list;
                    }
                }


            } catch (MalformedURLException e) {
                // Errors are only logged; the closing runnable still runs and shows whatever
                // totals and rows remain, saying so when nothing came back.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            ///Handle UI
            hnd.post(new Runnable() {
                @Override
                public void run() {
                    // Results are applied only while this screen and its progress dialog show.
                    if (isAdded() && prg.isShowing()) {
                        prg.dismiss();

                        // ptxt is the size of the gap and the colour gives its sign: games 500 and
                        // wins 650 give 150.0 in green; games 500 and wins 300 give 200.0 in red,
                        // as does an even 0.0.
                        if (totw > totg) {
                            ptxt = totw - totg;
                            ptxta.setTextColor(Color.parseColor("#4CAF50"));
                        } else {
                            ptxt = totg - totw;
                            ptxta.setTextColor(Color.parseColor("#FF0000"));
                        }
                        // String.valueOf on a double always shows a decimal part, so a total of
                        // 350 prints as 350.0.
                        totga.setText(String.valueOf(totg));
                        totwa.setText(String.valueOf(totw));
                        ptxta.setText(String.valueOf(ptxt));
                        if (rows != null) {
                            poiList.clear();
                            poiList.addAll(rows);
                        }
                        // Runs whether or not rows arrived; with rows null it only redraws the
                        // list unchanged.
                        profitAdapter.notifyDataSetChanged();
                        // data is empty when the request failed before any line was read, or when
                        // the reply had no lines at all.
                        if (data.isEmpty()) {
                            ShowDialog("No response from server. Please check your connection.");
                        }


                        // The table is shown after the first finished load, whether or not that
                        // load brought data.
                        pointbox1.setVisibility(View.VISIBLE);

                    }//end if
                }
            });


        }
    }


}
