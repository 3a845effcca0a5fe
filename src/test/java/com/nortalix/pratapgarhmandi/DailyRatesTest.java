/*
 * Runs the dailyrates screen under Robolectric against MarketServer, which TestHost starts on a
 * free port before each test and points login.serverAddress at; tearDown stops it. open builds and
 * resumes the activity, then pumps the main looper until both notice rows are laid out. Tests read
 * rows through view holders: text fields by id, notice images by one pixel, and started intents
 * through the activity's shadow.
 */
package com.nortalix.pratapgarhmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class DailyRatesTest {
    private MarketServer server;
    private ActivityController<dailyrates> screen;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private dailyrates open() throws Exception {
        screen = Robolectric.buildActivity(dailyrates.class).setup();
        dailyrates activity = screen.get();
        // Waiting on the notices is enough because the response handler fills rates and news
        // before notices, then notifies all three adapters together.
        TestHost.idleUntil(() -> activity.noticerecycler.getChildCount() == 2);
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so callers use
        // positions near the top, after open has waited.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int pixel(dailyrates activity, int position) {
        Drawable image = ((ImageView) activity.noticerecycler.findViewHolderForAdapterPosition(position).itemView).getDrawable();
        // Reads the pixel at (1, 1); a drawable that is not a bitmap, including none loaded yet,
        // counts as 0, so idleUntil keeps waiting.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getPixel(1, 1) : 0;
    }

    @Test
    public void showsRatesNewsAndNotices() throws Exception {
        dailyrates activity = open();
        assertEquals(3, activity.ratesrecycler.getAdapter().getItemCount());
        // Position 1 is the second rate row that MarketServer reads from market-data.tsv.
        assertEquals("सरसों", text(activity.ratesrecycler, 1, R.id.hindi));
        assertEquals("Mustard", text(activity.ratesrecycler, 1, R.id.eng));
        assertEquals("5200", text(activity.ratesrecycler, 1, R.id.low));
        assertEquals("5600", text(activity.ratesrecycler, 1, R.id.high));
        assertEquals("80 क्विंटल", text(activity.ratesrecycler, 1, R.id.arival));
        assertEquals(2, activity.newsrecycler.getAdapter().getItemCount());
        assertEquals("नई फसल की आवक शुरू हो गई है।", text(activity.newsrecycler, 1, R.id.news));
        // The notice image comes from the server; the notice without an address shows the logo.
        TestHost.idleUntil(() -> pixel(activity, 0) == 0xFFC62828 && pixel(activity, 1) == 0xFF2E7D32);

        // Closing the screen ends the rows' 20-second refresh, so none of it stays scheduled.
        screen.pause().stop().destroy();
        // Thirty seconds of looper time is longer than the refresh interval, so a refresh still
        // scheduled would either run or remain queued for the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Duration.ZERO here means the main looper has no task left queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void sharesARateRow() throws Exception {
        dailyrates activity = open();
        // Clicks the share button on row 0. The expected text holds the crop names, then the
        // rates, then the arrival, each on its own line.
        activity.ratesrecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareapp).performClick();
        // The share goes through a chooser intent, and the text rides in the intent held in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("फसल का नाम : गेहूं,Wheat,\nदर :2500-2000,\nआवक :120 क्विंटल\n"));
    }

    @Test
    public void opensANoticeImage() throws Exception {
        dailyrates activity = open();
        View first = activity.noticerecycler.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // MarketServer builds the first notice's address from the server's images folder and that
        // row's file name.
        assertEquals(server.address() + "images/notice1.png", view.getDataString());
    }

    @Test
    public void offlineRequestsNothing() throws Exception {
        // With no active network, the connectivity check fails before any request is queued.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dailyrates activity = Robolectric.buildActivity(dailyrates.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The real sleep and one second of looper time would let a stray answer arrive; none
        // should, so the list stays empty and the latest toast is still the offline one.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.ratesrecycler.getAdapter().getItemCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
