/*
 * Shows a splash screen for about two seconds, then opens MainActivity if "MyPref" holds a "uname"
 * other than "0", or Register otherwise. A background thread raises progressStatus from 0 to 100
 * in ten steps of 10, sleeping 200 ms after each (10 × 200 = 2000 ms). It then starts the chosen
 * Intent and finishes, unless the activity is already finishing.
 */
package com.zaltalio.resultapplication.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltalio.resultapplication.R;

public class Splash extends AppCompatActivity {
    Intent i;
    SharedPreferences pref;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);


        // "0" is the default when no name is saved. Register stores "uname" only after a
        // successful registration.
        if (!pref.getString("uname", "0").equals("0")) {
            i = new Intent(Splash.this, MainActivity.class);
        } else {
            i = new Intent(Splash.this, Register.class);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 10;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    // Delay between progress steps
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Move on to the next screen once progress is complete, unless the user left
                if (isFinishing()) {
                    return;
                }
                startActivity(i);
                finish();
            }
        }).start();
    }
}
