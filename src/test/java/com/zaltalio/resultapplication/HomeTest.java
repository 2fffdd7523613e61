/*
 * Checks the home screen after sign-in. What home() loads is saved to preferences and to the
 * static history list in commen, and Profit is shown first. Each drawer item either swaps the
 * fragment in content_main or starts another activity. Started activities are read back one at a
 * time through nextStarted, so each selection is checked before the next one is made.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zaltalio.resultapplication.activities.Deposit;
import com.zaltalio.resultapplication.activities.KalyanOtc;
import com.zaltalio.resultapplication.activities.Login;
import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.activities.PaymentMethodActivity;
import com.zaltalio.resultapplication.activities.TimeTableActivity;
import com.zaltalio.resultapplication.ui.profit.ProfitFragment;
import com.zaltalio.resultapplication.ui.refer.ReferFragment;
import com.zaltalio.resultapplication.utils.commen;

import org.junit.Test;

import java.time.Duration;

public class HomeTest extends AppTest {

    /**
     * Returns the fragment currently placed in the content_main container, or null when there is
     * none.
     */
    private static Fragment shown(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void homeLoadsTheHomeDataAndShowsProfitFirst() throws Exception {
        MainActivity m = home();
        assertEquals("500", pref().getString("mindep", ""));
        assertEquals("20000", pref().getString("maxdep", ""));
        assertEquals("https://results-api.example/qr/deposit.png", pref().getString("qrimg", ""));
        assertEquals("tel:+910000000000", pref().getString("clink", ""));
        // hisList is a static field on commen; its three entries, with Kalyan first, come from
        // this home load.
        assertEquals(3, commen.hisList.size());
        assertEquals("Kalyan", commen.hisList.get(0).getMrname());
        assertEquals("Profit", ((TextView) m.findViewById(R.id.titleTxt)).getText().toString());
        assertTrue(shown(m) instanceof ProfitFragment);
    }

    @Test
    public void theAppBarOpensTheDrawerAndTheWallet() throws Exception {
        MainActivity m = home();
        m.findViewById(R.id.menuItem).performClick();
        for (int i = 0; i < 20; i++) { // the drawer slides as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing the decor view into a bitmap produces the frames the slide needs; 20 steps
            // of 50 ms give one second of simulated time.
            m.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(360, 640,
                    Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) m.findViewById(R.id.drawer_layout))
                .isDrawerOpen(GravityCompat.START));
        m.findViewById(R.id.relative_wallet).performClick();
        assertEquals(Deposit.class.getName(), nextStarted(m).getComponent().getClassName());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity m = home();
        select(m, R.id.nav_refer);
        // The Refer fragment appears only after the selection is processed, so the test waits for
        // it instead of checking at once.
        waitFor(() -> shown(m) instanceof ReferFragment);
        assertEquals("Refer", ((TextView) m.findViewById(R.id.titleTxt)).getText().toString());

        select(m, R.id.nav_time_table);
        assertEquals(TimeTableActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        select(m, R.id.nav_kalyan_otc);
        assertEquals(KalyanOtc.class.getName(), nextStarted(m).getComponent().getClassName());
        // Parallel arrays: every payment item opens the same activity, told apart only by the
        // payment_type extra, so nav_paytm gives paytm.
        int[] items = {R.id.nav_gpay, R.id.nav_phonepe, R.id.nav_paytm, R.id.nav_bank};
        String[] types = {"gpay", "phonepe", "paytm", "bank"};
        for (int i = 0; i < items.length; i++) {
            select(m, items[i]);
            Intent next = nextStarted(m);
            assertEquals(PaymentMethodActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("payment_type"));
        }
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() throws Exception {
        MainActivity m = home();
        select(m, R.id.nav_logout);
        Intent next = nextStarted(m);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // These flags clear the back stack so Login cannot go back to home, and the saved uname
        // must be gone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags());
        assertFalse(pref().contains("uname"));
    }
}
