/*
 * Shows the deposit QR image in a WebView, loading the address that the home data stored under
 * "qrimg", with a toolbar back arrow that closes the screen.
 */
package com.zaltalio.resultapplication.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltalio.resultapplication.R;

/**
 * QR deposit screen: shows the QR image whose address the home data stored in "qrimg".
 */
public class QRCode extends AppCompatActivity {
    SharedPreferences pref;
    WebView qrweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back_ic arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_ic);

        qrweb = findViewById(R.id.webview);
        // Fit the image to the screen width.
        qrweb.getSettings().setLoadWithOverviewMode(true);
        qrweb.getSettings().setUseWideViewPort(true);
        // The address is read once at creation, so a later home reload does not change the image
        // on this screen.
        qrweb.loadUrl(pref.getString("qrimg", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish returns to whichever screen started this one, without any parent
                // navigation.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
