/*
 * Robolectric tests of MainActivity: starting it shows HomeFragment in frame_container with the
 * balance and five game types, Home lists two market results and gets them back on refresh, the
 * call and chat views start dial and view intents but are hidden off Home, and each drawer
 * position opens its own fragment. Every test begins with startMain and reads the open screen
 * through shown. The last test holds the backend object's lock, or points the mbmatka.api system
 * property at a socket that never answers, so that replies arrive only after their screen is left,
 * and then checks that they change nothing.
 */
package com.project.mbmatka;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Delete;
import com.project.mbmatka.datamodel.BazarNewsData;
import com.project.mbmatka.fragment.DepositFragment;
import com.project.mbmatka.fragment.GameLedgerFragment;
import com.project.mbmatka.fragment.GameListFragment;
import com.project.mbmatka.fragment.HomeFragment;
import com.project.mbmatka.fragment.HowToPlayFragment;
import com.project.mbmatka.fragment.NoticeFragment;
import com.project.mbmatka.fragment.PlayedGame;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, Home, the contact buttons and the drawer. */
public class MainActivityTest extends AppTest {

    /**
     * Reads whatever fragment frame_container holds now, so after a drawer click it reflects the
     * screen only once the main looper has run the switch.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void startShowsHomeWithGameTypesAndBalance() {
        final MainActivity activity = startMain();
        assertTrue(shown(activity) instanceof HomeFragment);
        // The balance text is still empty right after start, so the check waits for it before
        // comparing.
        waitFor(() -> !activity.balance_txt.getText().toString().isEmpty());
        // 1000 deposited less 200 withdrawn, from the user's ledger.
        assertEquals("800 ₹", activity.balance_txt.getText().toString());
        // Each name is followed by a comma, so the expected string ends in one and also pins the
        // order of the five rows.
        StringBuilder names = new StringBuilder();
        for (View row : rows((RecyclerView) activity.findViewById(R.id.recycler_view_game_name))) {
            names.append(text(row, R.id.game_name_txt)).append(',');
        }
        assertEquals("Single,Jodi,Single Patti,Double Patti,Triple Patti,", names.toString());
    }

    @Test
    public void homeListsMarketResultsAndReloadsThemOnRefresh() {
        MainActivity activity = startMain();
        List<View> news = rows((RecyclerView) activity.findViewById(R.id.recycler_view_day_night));
        // Exactly two market rows are expected, in the order the checks below read them.
        assertEquals(2, news.size());
        assertEquals("Kalyan", text(news.get(0), R.id.bazar_name_txt));
        assertEquals("123-6 4-789", text(news.get(0), R.id.bazar_news_num));
        assertEquals("Milan Morning", text(news.get(1), R.id.bazar_name_txt));
        assertEquals("XXX-X X-XXX", text(news.get(1), R.id.bazar_news_num));

        // Removing every stored BazarNewsData row first means the count of 2 at the end can only
        // come from the refresh storing them again; without it the check would pass even if the
        // refresh did nothing.
        new Delete().from(BazarNewsData.class).execute();
        final SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh);
        // The spinner is turned on by hand, as the pull gesture would, so that it turning off
        // again marks the end of onRefresh's work for the wait below.
        swiperefresh.setRefreshing(true);
        ((HomeFragment) shown(activity)).onRefresh();
        waitFor(() -> !swiperefresh.isRefreshing());
        assertEquals(2, BazarNewsData.getAllBazarNews().size());
    }

    @Test
    public void contactButtonsDialAndOpenWhatsAppOnHomeOnly() {
        MainActivity activity = startMain();
        activity.call_fab_btn.performClick();
        // getNextStartedActivity hands over the intent the click started and removes it, so each
        // later read sees only the next click's intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000000", dial.getDataString());
        // Three separate views, the floating button, the image button and the number text, must
        // each start the same chat intent.
        for (int id : new int[]{R.id.whatsapp_fab_btn, R.id.whats_app_img_btn, R.id.mobile_num_txt}) {
            activity.findViewById(id).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            // The data string is passed as the failure message, so a wrong target shows up in the
            // report.
            assertTrue(chat.getDataString(), chat.getDataString().endsWith("phone=9000000000"));
        }
        assertEquals(View.VISIBLE, activity.call_fab_btn.getVisibility());
        assertEquals(View.VISIBLE, activity.whatsapp_fab_btn.getVisibility());

        // Position 6 is How to play, as the list in drawerEntriesOpenTheirScreens shows; both
        // buttons are gone there, and going back to position 0 brings the call button back.
        openDrawerEntry(activity, 6);
        assertEquals(View.GONE, activity.call_fab_btn.getVisibility());
        assertEquals(View.GONE, activity.whatsapp_fab_btn.getVisibility());
        openDrawerEntry(activity, 0);
        assertEquals(View.VISIBLE, activity.call_fab_btn.getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = startMain();
        List<Class<?>> screens = Arrays.asList(HomeFragment.class, PlayedGame.class, GameLedgerFragment.class,
                DepositFragment.class, GameListFragment.class, NoticeFragment.class, HowToPlayFragment.class);
        // Going from 6 down to 0 opens each entry from the screen of the entry above it, and Home
        // last, from PlayedGame.
        for (int position = screens.size() - 1; position >= 0; position--) {
            openDrawerEntry(activity, position);
            assertEquals(screens.get(position), shown(activity).getClass());
            // After every switch the progress dialog must already be closed.
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    /** Opens the drawer entry and leaves it for How to play at once. */
    private static void openAndLeave(MainActivity activity, int position) {
        // The click on the drawer row starts the chosen screen; idling the main looper commits it
        // and lets it send its request.
        rows((RecyclerView) activity.findViewById(R.id.recycler_view_navigation)).get(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calling the handler with 6 leaves for How to play straight away, while the request made
        // by the screen just opened is still unanswered.
        activity.onClickNavigationItem(activity, 6);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the reply that comes to the screen already left. */
    private static void runLateReply() throws InterruptedException {
        // Waits up to 10 seconds in 10 ms steps for anything to be queued on the main looper,
        // failing with "no reply" otherwise; idle() then runs that reply.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no reply", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repliesToAScreenAlreadyLeftAreDropped() throws Exception {
        final MainActivity activity = startMain();
        waitFor(() -> !activity.balance_txt.getText().toString().isEmpty());
        // The base URL is kept so it can be put back after each pass that points it at the silent
        // socket.
        String api = System.getProperty("mbmatka.api");
        // Positions 0 to 5 only; 6 is the screen every pass leaves for.
        for (int position = 0; position < 6; position++) {
            // The stand-in answers under its own lock, so it answers only once the screen is gone.
            synchronized (backend) {
                openAndLeave(activity, position);
            }
            // Once the lock is released the reply for the left screen arrives and is run here; the
            // final check shows it did not bring that screen back.
            runLateReply();
            // A server that never answers fails the request when it closes, after the screen is gone.
            try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("mbmatka.api", "http://127.0.0.1:" + silent.getLocalPort() + "/");
                openAndLeave(activity, position);
            }
            runLateReply();
            // Restoring the URL makes the next position's first pass go to backend again.
            System.setProperty("mbmatka.api", api);
        }
        // Twelve late replies, a success and a failure for each of six screens, all left How to
        // play in place.
        assertTrue(shown(activity) instanceof HowToPlayFragment);
    }
}
