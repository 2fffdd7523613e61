package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.TimeTableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimeTableTest extends AppTest {

    @Test
    public void theTimeTableListsTheMarketsOfTheHomeData() throws Exception {
        MainActivity m = home();
        select(m, R.id.nav_time_table);
        TimeTableActivity t = Robolectric.buildActivity(TimeTableActivity.class, nextStarted(m))
                .setup().get();
        RecyclerView list = t.findViewById(R.id.recyclerview1);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 360, 400);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Main Bazar", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("09:35 PM", ((TextView) row.findViewById(R.id.txt_startime)).getText().toString());
        assertEquals("12:05 AM", ((TextView) row.findViewById(R.id.txt_endtime)).getText().toString());

        t.findViewById(R.id.backBtn).performClick();
        assertTrue(t.isFinishing());
    }
}
