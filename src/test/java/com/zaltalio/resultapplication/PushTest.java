/*
 * Tests FirebaseMsgService by handing it RemoteMessages built in the test and reading what it
 * posted from Robolectric's shadow NotificationManager. receive clears earlier notifications
 * first, so each call returns only its own, or null. data builds a message from alternating key
 * and value arguments. The tests cover the title, text and tap intent, the per-type preference
 * switches, and taking title and body from the notification part.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltalio.resultapplication.activities.MainActivity;
import com.zaltalio.resultapplication.services.FirebaseMsgService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    /** Hands the service one message, as the push service would, and returns what it posted. */
    private Notification receive(RemoteMessage message) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without cancelAll, a notification from an earlier call would still be first in the list
        // and be returned again.
        nm.cancelAll();
        // create() runs the service's onCreate, so onMessageReceived is called as on a live
        // service, but directly on the test thread.
        Robolectric.buildService(FirebaseMsgService.class).create().get().onMessageReceived(message);
        // null means the service posted nothing, which the switch test relies on for dropped
        // types.
        return shadowOf(nm).size() > 0 ? shadowOf(nm).getAllNotifications().get(0) : null;
    }

    /**
     * Arguments alternate key then value; an odd count makes the last key's value read past the
     * array and throw ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage data(String... keysAndValues) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("results@fcm");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return b.build();
    }

    @Test
    public void aPlainMessageShowsAndItsTapOpensHomeWithTheData() {
        Notification n = receive(data("title", "Kalyan open", "body", "3-6-8", "market", "1"));
        assertEquals("Kalyan open", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3-6-8", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow gives back the Intent it wraps, so the
        // target activity and extras can be checked.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification_fragment", tap.getStringExtra("open_fragment"));
        // The data's market value is passed through unchanged as an extra of the tap intent.
        assertEquals("1", tap.getStringExtra("market"));
    }

    @Test
    public void eachTypeObeysItsSwitchAndAnUnknownTypeAlwaysShows() {
        // With all four switches set to no, a blank type and the known types are dropped. A type
        // the service does not know is still shown, with its default title and text because the
        // message carries none.
        pref().edit().putString("noti1", "no").putString("noti2", "no").putString("noti3", "no")
                .putString("noti4", "no").commit();
        assertNull(receive(data("type", " ")));
        assertNull(receive(data("type", "mumnotificationnew1")));
        assertNull(receive(data("type", "mumnotificationnew3")));
        Notification n = receive(data("type", "promo"));
        assertEquals("You have a new message.", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Results", n.extras.getString(Notification.EXTRA_TITLE));

        // Setting noti3 lets the mumnotificationnew2 type through, even written in upper case, and
        // that type is drawn with the custom layout as its content view.
        pref().edit().putString("noti3", "YES").commit();
        Notification custom = receive(data("type", "mumnotificationnew2", "title", "Result"));
        assertEquals(R.layout.custom_notification, custom.contentView.getLayoutId());
    }

    @Test
    public void theNotificationPartFillsWhatTheDataLacks() {
        // These bundle keys form the message's notification part rather than its data map, so
        // title and body must come from getNotification.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Milan Day");
        bundle.putString("gcm.n.body", "Open 3:00 PM");
        Notification n = receive(new RemoteMessage(bundle));
        assertEquals("Milan Day", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open 3:00 PM", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
