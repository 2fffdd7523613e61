/*
 * Checks that the time table screen, started from the drawer, lists the three markets of the home
 * data, with the third one's name, start and end times, and that back closes it.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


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
        // Robolectric only records the started intent, so the test builds the activity from it
        // itself.
        TimeTableActivity t = Robolectric.buildActivity(TimeTableActivity.class, nextStarted(m))
                .setup().get();
        RecyclerView list = t.findViewById(R.id.recyclerview1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Main Bazar", cell(list, 2, R.id.txt_name));
        // Times are shown in 12-hour form with AM or PM, so a close after midnight reads as an
        // early AM time.
        assertEquals("09:35 PM", cell(list, 2, R.id.txt_startime));
        assertEquals("12:05 AM", cell(list, 2, R.id.txt_endtime));

        t.findViewById(R.id.backBtn).performClick();
        assertTrue(t.isFinishing());
    }
}
