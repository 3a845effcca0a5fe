/*
 * Checks two Firebase paths under Robolectric after TestHost resets and re-creates Firebase. A
 * data message handed to the app's messaging service must post exactly one notification whose text
 * is the message and whose tap opens dailyrates. The token button on Main must toast a null token
 * and show it in a text field.
 */
package com.nortalix.pratapgarhmandi.firebasenotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.nortalix.pratapgarhmandi.R;
import com.nortalix.pratapgarhmandi.TestHost;
import com.nortalix.pratapgarhmandi.dailyrates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    @Before
    public void setUp() {
        TestHost.startFirebase();
    }

    @Test
    public void pushMessageBecomesNotification() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // Only the data key "message" is set; the builder's argument is the destination and plays
        // no part here.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("message", "गेहूं 2000-2500").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("गेहूं 2000-2500", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow of the notification's content PendingIntent gives back the intent it wraps.
        assertEquals(dailyrates.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenButtonShowsToken() {
        Main activity = Robolectric.buildActivity(Main.class).setup().get();
        activity.findViewById(R.id.notification).performClick();
        assertEquals("Current token [null]", ShadowToast.getTextOfLatestToast());
        // The text field must hold the token string resource followed by the same text as the
        // toast.
        assertEquals(activity.getString(R.string.token) + "Current token [null]",
                ((EditText) activity.findViewById(R.id.aa)).getText().toString());
    }
}
