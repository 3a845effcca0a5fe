/*
 * Tests the registration screen, login, under Robolectric, with Firebase set up and MarketServer
 * receiving the posts. A successful register posts the form, stores a logged-in flag and the email
 * in the myloginapp preferences, starts dailyrates and finishes. A stored flag skips the form
 * entirely. Fields are checked twice: the click handler refuses empty fields with a toast before
 * any request, and the server refuses blank ones after the post.
 */
package com.nortalix.pratapgarhmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MarketServer server;

    @Before
    public void setUp() throws Exception {
        // Firebase is set up before any activity starts; the token stored below is "Token: null",
        // so no real token is obtained in these tests.
        TestHost.startFirebase();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The README's start command: the app's launcher entry opens the registration screen. */
    @Test
    public void startsFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is limited to this package, so only the app's own launcher entries are
        // resolved.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0)) {
            entries.add(entry.activityInfo.name);
        }
        String name = login.class.getName();
        assertTrue(entries.toString(), entries.contains(name));

        // The activity is built by class name with the launcher intent, as the system would start
        // it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        // Every form field and the register button must exist in the inflated layout; the resource
        // entry name in the failure message tells which one is absent.
        int[] ids = {R.id.name, R.id.email, R.id.mobno, R.id.stateeditxt, R.id.districedittext,
                R.id.thasiledittext, R.id.homeadd, R.id.notificy, R.id.ragister};
        for (int id : ids) {
            assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
        // Prints what the token field holds right after start.
        System.out.println("Started " + name + "; token field: " + ((EditText) activity.findViewById(R.id.notificy)).getText());
    }

    @Test
    public void registersAndOpensDailyRates() throws Exception {
        login activity = Robolectric.buildActivity(login.class).setup().get();
        fill(activity, "Ramesh", "ramesh@example.com", "9876543210", "12 Main Road");
        activity.findViewById(R.id.ragister).performClick();
        // The activity finishes only after the server has answered, so waiting on isFinishing also
        // waits for the post.
        TestHost.idleUntil(() -> activity.isFinishing());

        // The server keeps the posted fields under their form names; index 0 is the only
        // registration in this test.
        Map<String, String> stored = server.registrations.get(0);
        assertEquals("Ramesh", stored.get("name"));
        assertEquals("ramesh@example.com", stored.get("email"));
        assertEquals("9876543210", stored.get("mobno"));
        // The token field is posted as "Token: " followed by a null token.
        assertEquals("Token: null", stored.get("token"));
        SharedPreferences local = activity.getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        assertTrue(local.getBoolean("loggedin", false));
        assertEquals("ramesh@example.com", local.getString("email", null));
        assertEquals(dailyrates.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesMissingFields() throws Exception {
        login activity = Robolectric.buildActivity(login.class).setup().get();
        fill(activity, "Ramesh", "ramesh@example.com", "", "12 Main Road");
        activity.findViewById(R.id.ragister).performClick();
        assertEquals("Please Enter all fields", ShadowToast.getTextOfLatestToast());
        // No dialog exists yet, which shows that the click handler stopped before starting a
        // request.
        assertEquals("no request was started", null, ShadowDialog.getLatestDialog());

        // Spaces pass the click check but are posted trimmed, and the server refuses them.
        fill(activity, "Ramesh", "ramesh@example.com", "9876543210", "   ");
        activity.findViewById(R.id.ragister).performClick();
        // The refusal shows as a toast once the answer is in; by then the dialog must be
        // dismissed, nothing stored and the screen still open.
        TestHost.idleUntil(() -> "Unable to Ragisterd".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.registrations.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void skipsRegistrationOnceRegistered() {
        // commit writes synchronously, so the flag is in place before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedin", true).commit();
        login activity = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(dailyrates.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Registration is left behind, so Back from the rates leaves the app.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets only the four fields the server requires; the other fields are left as the layout gives
     * them.
     */
    private static void fill(Activity activity, String name, String email, String mobile, String home) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.mobno)).setText(mobile);
        ((EditText) activity.findViewById(R.id.homeadd)).setText(home);
    }
}
