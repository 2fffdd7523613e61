/*
 * Shows a form for adding or editing one payout method (Google Pay, PhonePe, PayTM or a bank
 * account), picked by the "payment_type" intent extra. onCreate binds the views, relabels the form
 * for that type, wires the buttons, then fills the fields from the "MyPref" preferences. Save
 * validates on the UI thread, then a worker thread posts a JSON profile update. That update holds
 * the edited method plus the other methods' values already stored in preferences. The reply is
 * handled back on the main thread through the handler, and only a call_status of "1" writes the
 * new values to preferences and finishes with RESULT_OK.
 */
package com.zaltalio.resultapplication.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltalio.resultapplication.R;
import com.zaltalio.resultapplication.card.Utilss;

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

public class PaymentMethodActivity extends AppCompatActivity {

    /**
     * Source of the saved payment values and of "mobile" and "usrid"; the save thread reads it
     * too.
     */
    private SharedPreferences pref;
    private TextView titleTxt, paymentTitle, fieldLabel;
    private ImageView backBtn, paymentIcon, inputIcon;
    private TextView saveBtn;
    private EditText paymentInput, accountHolderName, accountNumber, ifscCode;
    private LinearLayout bankFieldsContainer;
    /**
     * Created by the first runnable the save thread posts and read by its second; both run on the
     * main looper in post order, so it is set by the time it is read.
     */
    private ProgressDialog prg;
    /**
     * Built while the activity is constructed on the main thread, so its posts run there; the
     * worker uses it for every UI call.
     */
    private Handler hnd = new Handler();
    /**
     * Kept exactly as received, not lowercased, and used as a preference key prefix, e.g.
     * "phonepe" gives "phonepe_data" and "phonepe_details".
     */
    private String paymentType;
    /** The save in flight, so that a second tap before its dialog shows starts no other. */
    private SavePaymentMethod saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);

        // Order matters: the setup step writes into views bound here, and loading saved data needs
        // paymentType, which the setup step sets.
        initViews();
        setupPaymentMethod();
        setupClickListeners();
        loadExistingData();
    }

    private void initViews() {
        // Must be assigned before loadExistingData runs, since that reads from it.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        titleTxt = findViewById(R.id.titleTxt);
        paymentTitle = findViewById(R.id.paymentTitle);
        fieldLabel = findViewById(R.id.fieldLabel);
        backBtn = findViewById(R.id.backBtn);
        paymentIcon = findViewById(R.id.paymentIcon);
        inputIcon = findViewById(R.id.inputIcon);
        saveBtn = findViewById(R.id.saveBtn);
        paymentInput = findViewById(R.id.paymentInput);
        accountHolderName = findViewById(R.id.accountHolderName);
        accountNumber = findViewById(R.id.accountNumber);
        ifscCode = findViewById(R.id.ifscCode);
        bankFieldsContainer = findViewById(R.id.bankFieldsContainer);

        // Apply gradient to titles
        Utilss.GradientColor(titleTxt, this);
        Utilss.GradientColor(paymentTitle, this);
    }

    private void setupPaymentMethod() {
        paymentType = getIntent().getStringExtra("payment_type");

        if (paymentType == null) {
            paymentType = "gpay"; // Default
        }

        // Matching is on the lowercased value, so "GPay" shows the Google Pay form; any unmatched
        // value such as "upi" also gets that form while paymentType keeps "upi".
        switch (paymentType.toLowerCase()) {
            case "gpay":
                setupGPay();
                break;
            case "phonepe":
                setupPhonePe();
                break;
            case "paytm":
                setupPayTM();
                break;
            case "bank":
                setupBank();
                break;
            default:
                setupGPay();
                break;
        }
    }

    private void setupGPay() {
        titleTxt.setText("Add Google Pay");
        paymentTitle.setText("Google Pay Details");
        fieldLabel.setText("Enter UPI ID / Mobile Number");
        paymentIcon.setImageResource(R.drawable.google_ic);
        inputIcon.setImageResource(R.drawable.google_ic);
        // Hides the three bank fields so only the single input is shown.
        bankFieldsContainer.setVisibility(View.GONE);
    }

    private void setupPhonePe() {
        titleTxt.setText("Add PhonePe");
        paymentTitle.setText("PhonePe Details");
        fieldLabel.setText("Enter UPI ID / Mobile Number");
        paymentIcon.setImageResource(R.drawable.phone_pay_ic);
        inputIcon.setImageResource(R.drawable.phone_pay_ic);
        bankFieldsContainer.setVisibility(View.GONE);
    }

    private void setupPayTM() {
        titleTxt.setText("Add PayTM");
        paymentTitle.setText("PayTM Details");
        fieldLabel.setText("Enter Mobile Number / UPI ID");
        paymentIcon.setImageResource(R.drawable.patym_ic);
        inputIcon.setImageResource(R.drawable.patym_ic);
        bankFieldsContainer.setVisibility(View.GONE);
    }

    private void setupBank() {
        titleTxt.setText("Add Bank Account");
        paymentTitle.setText("Bank Account Details");
        // The bank form reuses paymentInput for the bank name and shows the three extra bank
        // fields below it.
        fieldLabel.setText("Bank Name");
        paymentIcon.setImageResource(R.drawable.bank_ic);
        inputIcon.setImageResource(R.drawable.bank_ic);
        bankFieldsContainer.setVisibility(View.VISIBLE);
    }

    private void setupClickListeners() {
        backBtn.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        saveBtn.setOnClickListener(v -> {
            // Validation and a new save happen only when no earlier save thread is still running.
            if ((saving == null || !saving.isAlive()) && validateInput()) {
                saving = new SavePaymentMethod();
                saving.start();
            }
        });
    }

    /**
     * Trims each field and stops at the first empty one, showing its message; e.g. with the label
     * "Bank Name" the prompt reads "Please enter bank name".
     */
    private boolean validateInput() {
        String input = paymentInput.getText().toString().trim();

        if (input.isEmpty()) {
            ShowDialog("Please enter " + fieldLabel.getText().toString().toLowerCase());
            return false;
        }

        // The bank fields are checked only when paymentType is exactly "bank".
        if (paymentType.equals("bank")) {
            if (accountHolderName.getText().toString().trim().isEmpty()) {
                ShowDialog("Please enter account holder name");
                return false;
            }
            if (accountNumber.getText().toString().trim().isEmpty()) {
                ShowDialog("Please enter account number");
                return false;
            }
            if (ifscCode.getText().toString().trim().isEmpty()) {
                ShowDialog("Please enter IFSC code");
                return false;
            }
        }

        return true;
    }

    private void loadExistingData() {
        // Load existing saved data for this payment method
        if (paymentType.equals("bank")) {
            // Bank data lives under four separate keys, each defaulting to an empty field.
            paymentInput.setText(pref.getString("bank_name", ""));
            accountHolderName.setText(pref.getString("account_name", ""));
            accountNumber.setText(pref.getString("account_number", ""));
            ifscCode.setText(pref.getString("ifsc_code", ""));
        } else {
            // e.g. "paytm" reads "paytm_data", the same key saveToLocalPreferences writes and the
            // save thread reads.
            String key = paymentType + "_data";
            paymentInput.setText(pref.getString(key, ""));
        }
    }

    /**
     * Shows a message in a custom layout whose OK button closes it; it touches views, so the save
     * thread reaches it only through hnd.post.
     */
    private void ShowDialog(String text) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.jodi_dailog_layout, null);
        TextView contextID = view.findViewById(R.id.contextID);
        TextView okayBtn = view.findViewById(R.id.okayBtn);
        builder1.setView(view);
        contextID.setText(text);
        builder1.setCancelable(true);
        AlertDialog alert11 = builder1.create();
        // The window exists once create() returns; a transparent background lets the layout's own
        // shape show.
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert11.show();
        okayBtn.setOnClickListener(v -> alert11.dismiss());
    }

    /**
     * Runs one save request; data collects the response body for the final runnable posted to the
     * main thread.
     */
    class SavePaymentMethod extends Thread {
        /**
         * Stays empty if any exception is caught before reading, which the result step reports as
         * no response.
         */
        String data = "";

        @Override
        public void run() {
            // The spinner cannot be cancelled, so it stays up until the result runnable dismisses
            // it.
            hnd.post(() -> {
                prg = new ProgressDialog(PaymentMethodActivity.this);
                prg.setMessage("Saving...");
                prg.setCancelable(false);
                prg.show();
            });

            try {
                URL url = new URL("https://api.example/ion3/action.php");
                JSONObject params = new JSONObject();

                // Set mobile number
                params.put("mobile", pref.getString("mobile", ""));

                // The edited method's value comes from the input and the others from preferences;
                // for a non-bank type matching none of the three names, the three wallet keys are
                // left out.
                if (paymentType.equals("bank")) {
                    // Bank account details
                    params.put("bankname", paymentInput.getText().toString());
                    params.put("acname", accountHolderName.getText().toString());
                    params.put("acno", accountNumber.getText().toString());
                    params.put("ifsc", ifscCode.getText().toString());

                    // Keep existing payment methods
                    params.put("phonepeno", pref.getString("phonepe_data", ""));
                    params.put("tezno", pref.getString("gpay_data", ""));
                    params.put("paytmno", pref.getString("paytm_data", ""));
                } else {
                    // Bank details (from saved data)
                    params.put("bankname", pref.getString("bank_name", ""));
                    params.put("acname", pref.getString("account_name", ""));
                    params.put("acno", pref.getString("account_number", ""));
                    params.put("ifsc", pref.getString("ifsc_code", ""));

                    // Update specific payment method
                    if (paymentType.equals("phonepe")) {
                        params.put("phonepeno", paymentInput.getText().toString());
                        params.put("tezno", pref.getString("gpay_data", ""));
                        params.put("paytmno", pref.getString("paytm_data", ""));
                    } else if (paymentType.equals("gpay")) {
                        params.put("tezno", paymentInput.getText().toString());
                        params.put("phonepeno", pref.getString("phonepe_data", ""));
                        params.put("paytmno", pref.getString("paytm_data", ""));
                    } else if (paymentType.equals("paytm")) {
                        params.put("paytmno", paymentInput.getText().toString());
                        params.put("phonepeno", pref.getString("phonepe_data", ""));
                        params.put("tezno", pref.getString("gpay_data", ""));
                    }
                }

                // Sends "0" when no user id is stored.
                params.put("user_id", pref.getString("usrid", "0"));
                params.put("data_for", "edit_user_profile");
                params.put("authCode", "YOUR_AUTH_CODE");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Access-Control-Allow-Origin", "*");
                conn.setRequestProperty("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json");
                // Needed before getOutputStream so the connection sends a request body.
                conn.setDoOutput(true);

                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // The body is the JSON text encoded as UTF-8 bytes.
                os.write(params.toString().getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();

                // HttpURLConnection throws IOException here for an error status, which the catch
                // below only logs.
                InputStream inps = conn.getInputStream();
                // The reader uses the platform default charset, and lines are joined with no
                // separator.
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inps));
                String line;
                while ((line = bfr.readLine()) != null)
                    data += line;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after the spinner runnable because the handler runs posts in the order they
            // were queued.
            hnd.post(() -> {
                // The response is handled only while the spinner is still showing.
                if (prg.isShowing()) {
                    prg.dismiss();
                    if (!data.isEmpty()) {
                        try {
                            JSONObject jsb = new JSONObject(data);
                            // getString throws if "call_status" is missing, which leads to the
                            // processing error dialog; e.g. {"call_status":"0","err_msg":"x"}
                            // shows "x".
                            if (jsb.getString("call_status").equals("1")) {
                                // Save to local preferences
                                saveToLocalPreferences();

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(PaymentMethodActivity.this);
                                builder1.setMessage("Payment method saved successfully.");
                                builder1.setCancelable(false);

                                builder1.setNeutralButton(
                                        "OK",
                                        (dialog, id) -> {
                                            dialog.cancel();
                                            // Tells the caller the method was saved before closing
                                            // this screen.
                                            setResult(RESULT_OK);
                                            finish();
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } else {
                                // Falls back to the generic text when the reply has no "err_msg".
                                ShowDialog(jsb.optString("err_msg", "Failed to save payment method."));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowDialog("Error processing response. Please try again.");
                        }
                    } else {
                        ShowDialog("No response from server. Please check your connection.");
                    }
                }
            });
        }
    }

    /**
     * Writes the flat keys used by loadExistingData and the save thread, plus a JSON snapshot
     * under "<type>_details"; e.g. "bank" stores "bank_details" with primary, holder_name,
     * account_number and ifsc.
     */
    private void saveToLocalPreferences() {
        try {
            JSONObject localData = new JSONObject();
            localData.put("primary", paymentInput.getText().toString());

            SharedPreferences.Editor editor = pref.edit();

            if (paymentType.equals("bank")) {
                localData.put("holder_name", accountHolderName.getText().toString());
                localData.put("account_number", accountNumber.getText().toString());
                localData.put("ifsc", ifscCode.getText().toString());

                editor.putString("bank_name", paymentInput.getText().toString());
                editor.putString("account_name", accountHolderName.getText().toString());
                editor.putString("account_number", accountNumber.getText().toString());
                editor.putString("ifsc_code", ifscCode.getText().toString());
            } else {
                String key = paymentType + "_data";
                editor.putString(key, paymentInput.getText().toString());
            }

            // Save the complete local data
            editor.putString(paymentType + "_details", localData.toString());
            // apply writes to disk in the background, but later getString calls see the new values
            // at once.
            editor.apply();

        } catch (JSONException e) {
            // If a put fails, apply is never reached, so none of the edits are stored.
            e.printStackTrace();
        }
    }
}
