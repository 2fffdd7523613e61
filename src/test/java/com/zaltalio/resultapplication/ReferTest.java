/*
 * One flow test of the refer screen. It opens the screen from the drawer, waits for the list, and
 * checks the referral id, the message and the referred accounts. It then re-creates the fragment's
 * view to check that a second fetch does not add rows twice. Last, it taps share and checks the
 * chooser and its text. The expected texts combine the signed-in user's id with data from the
 * server.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.ui.refer.ReferFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReferTest extends AppTest {

    @Test
    public void referShowsTheIdTheMessageAndTheReferredAccountsAndShares() throws Exception {
        MainActivity m = home();
        select(m, R.id.nav_refer);
        // The drawer replaces the fragment in content_main; waiting for the type keeps later
        // lookups from reading the screen home showed first.
        waitFor(() -> m.getSupportFragmentManager().findFragmentById(R.id.content_main)
                instanceof ReferFragment);
        View refer = m.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
        RecyclerView list = refer.findViewById(R.id.recyclerviewpoint1);
        // The list turns visible once the answer is in, so the checks below read loaded data.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("REFFERAL ID  :  101",
                ((TextView) refer.findViewById(R.id.refid1)).getText().toString());
        assertEquals("Refer and earn\nEarn points for every friend who signs up with your ID.",
                ((TextView) refer.findViewById(R.id.topmsg1)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Meena Shah", cell(list, 0, R.id.uname));
        assertEquals("05-12-2026", cell(list, 0, R.id.regdate));
        assertEquals("50", cell(list, 0, R.id.point));

        // The view made anew fetches again and still lists each account once.
        FragmentManager fm = m.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.content_main);
        // Counting shown dialogs before the re-attach lets the wait below notice the new fetch's
        // progress dialog and then its closing.
        int shown = ShadowDialog.getShownDialogs().size();
        // Detach then attach destroys and re-creates the fragment's view on the same instance, so
        // its view-creation code and fetch run a second time.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown
                && !ShadowDialog.getLatestDialog().isShowing());
        // getView() is read again because the earlier view was destroyed; still one row means the
        // list was replaced rather than appended to.
        assertEquals(1, ((RecyclerView) fragment.getView().findViewById(R.id.recyclerviewpoint1))
                .getAdapter().getItemCount());

        // A handler for text/plain ACTION_SEND is needed so the share intent resolves and the
        // chooser gets started.
        install("com.example.chat", Intent.ACTION_SEND, "text/plain");
        m.findViewById(R.id.sharebt).performClick();
        Intent chooser = nextStarted(m);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent as EXTRA_INTENT; its text joins the message, the
        // referral id and the download line with blank lines between them.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Get today's results and time table on this app.\n\nReferral ID: 101"
                        + "\n\nDownload the app from: https://results-host.example",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
