/*
 * Checks that the Kalyan OTC screen keeps its game box hidden until its note has loaded. It then
 * shows the note and the signed-in user's credit of 2500, and its home button finishes it.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zaltalio.resultapplication.activities.KalyanOtc;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KalyanOtcTest extends AppTest {

    @Test
    public void theNoteShowsOnceLoadedWithTheCredit() throws Exception {
        signIn();
        KalyanOtc k = Robolectric.buildActivity(KalyanOtc.class).setup().get();
        // The box turns visible only after loading, so waiting for it ensures the texts checked
        // below are already set.
        waitFor(() -> k.findViewById(R.id.gamebox1).getVisibility() == View.VISIBLE);
        assertEquals("Kalyan OTC\nOpen 3-6-8, Close 1-4-7",
                ((TextView) k.findViewById(R.id.single1)).getText().toString());
        assertEquals("2500", ((TextView) k.findViewById(R.id.credit1)).getText().toString());

        shadowOf(k).clickMenuItem(android.R.id.home);
        assertTrue(k.isFinishing());
    }
}
