/*
 * Robolectric tests of the profit screen, the fragment home opens first. open keeps the fragment's
 * root view in profit. pick sets a date through the dialog a date field opens, and submit taps
 * submit and waits until the games total reads the expected value. Checks cover the screen's
 * totals, the amount's colour, and list rows read through cell.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ProfitTest extends AppTest {

    /**
     * Root view of the fragment in content_main, set by open; every other helper reads from it, so
     * open must run first in each test.
     */
    private View profit;

    /** Home shows Profit first; its first load sends the placeholders, so every day is listed. */
    private void open() throws Exception {
        MainActivity m = home();
        profit = m.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
        // The box turns visible only after the first load has answered, so waiting on it keeps the
        // checks from reading empty totals.
        waitFor(() -> profit.findViewById(R.id.pointtablebox1).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) profit.findViewById(id)).getText().toString();
    }

    private void pick(int id, int year, int month, int day) {
        profit.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 11 is December; the positive button fires the
        // listener that writes the field, and idling the looper lets its posted work finish.
        picker.updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void submit(String games) throws Exception {
        profit.findViewById(R.id.sub1).performClick();
        // Waiting on the games total marks the moment the new rows arrived; the caller passes the
        // total it expects for its range.
        waitFor(() -> text(R.id.totg1).equals(games));
    }

    @Test
    public void profitSumsTheLedgerPerDayForTheChosenDates() throws Exception {
        open();
        RecyclerView list = profit.findViewById(R.id.recyclerviewpoint1);
        assertEquals(4, list.getAdapter().getItemCount());
        // Over all days, wins of 3100 beat the games total by 400, so the amount is shown in
        // green.
        assertEquals("3100.0", text(R.id.totw1));
        assertEquals("400.0", text(R.id.pamt1));
        assertEquals(Color.parseColor("#4CAF50"),
                ((TextView) profit.findViewById(R.id.pamt1)).getCurrentTextColor());

        // Start and end on the same day make a one-day range, so only that day's ledger entries
        // count.
        pick(R.id.stdate1, 2026, 11, 9);
        pick(R.id.endate1, 2026, 11, 9);
        assertEquals("09-12-2026", text(R.id.stdate1));
        submit("1000.0");
        assertEquals(1, list.getAdapter().getItemCount());
        // For that day, games of 1000 against wins of 400 give a loss of 600. The row says Loss
        // with 600, and the total amount turns red. Totals show a decimal place; the row's amount
        // does not.
        assertEquals("400.0", text(R.id.totw1));
        assertEquals("600.0", text(R.id.pamt1));
        assertEquals(Color.RED, ((TextView) profit.findViewById(R.id.pamt1)).getCurrentTextColor());
        assertEquals("09-12-2026", cell(list, 0, R.id.pdate));
        assertEquals("Loss", cell(list, 0, R.id.ptxt));
        assertEquals("600", cell(list, 0, R.id.pamt));
    }

    @Test
    public void submitAsksForBothDates() throws Exception {
        open();
        // Submit is refused on the device while dates are missing: the start date is asked for
        // first, then, once it is picked, the end date.
        profit.findViewById(R.id.sub1).performClick();
        assertEquals("Please Select Start Date", message());
        pick(R.id.stdate1, 2026, 11, 8);
        profit.findViewById(R.id.sub1).performClick();
        assertEquals("Please Select End Date", message());
    }
}
