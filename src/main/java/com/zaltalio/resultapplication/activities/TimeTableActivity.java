/*
 * Shows commen.hisList as a vertical list in recyclerview1 through TimeTableAdapter, and its back
 * button acts like the system back.
 */
package com.zaltalio.resultapplication.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltalio.resultapplication.adapters.TimeTableAdapter;
import com.zaltalio.resultapplication.databinding.ActivityTimeTableBinding;
import com.zaltalio.resultapplication.utils.commen;

public class TimeTableActivity extends AppCompatActivity {

    ActivityTimeTableBinding binding;
    TimeTableAdapter timeTableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityTimeTableBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backBtn.setOnClickListener(view -> {
            onBackPressed();
        });

        setRecyclerV();
    }

    private void setRecyclerV() {
        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip a
        // full relayout.
        binding.recyclerview1.setHasFixedSize(true);
        binding.recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        timeTableAdapter=new TimeTableAdapter(this, commen.hisList);
        binding.recyclerview1.setAdapter(timeTableAdapter);
    }


}
