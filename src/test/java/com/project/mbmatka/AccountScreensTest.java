/*
 * Robolectric tests that open each drawer entry of MainActivity against the local backend that
 * AppTest starts, then check what each screen lists or shows. Each test runs as user 101 by
 * default and switches user with signIn where the data file differs. In that file 102 has played
 * games and 103 has an empty ledger. The helpers open an entry and wait until the progress dialog
 * closes before anything is read.
 */
package com.project.mbmatka;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's account and information screens. */
public class AccountScreensTest extends AppTest {

    /**
     * startMain has already waited for Home to load; openDrawerEntry then waits again for the
     * chosen screen.
     */
    private static MainActivity open(int drawerPosition) {
        MainActivity activity = startMain();
        openDrawerEntry(activity, drawerPosition);
        return activity;
    }

    private static List<View> list(MainActivity activity) {
        // Every screen under test lays out its list under this one id, so this one helper serves
        // them all.
        return rows((RecyclerView) activity.findViewById(R.id.recycler_view_played_game));
    }

    @Test
    public void playedGamesAreListedWithTheirTotal() {
        // The user is set before the activity starts, because the screen fetches data for the
        // stored user when it opens; user 101 has no played games.
        signIn("102");
        MainActivity activity = open(1);
        List<View> games = list(activity);
        assertEquals(2, games.size());
        assertEquals("Kalyan", text(games.get(0), R.id.bazar_txt));
        assertEquals("Single", text(games.get(0), R.id.game_name_txt));
        assertEquals("5", text(games.get(0), R.id.code_num));
        // Amount is net_amount with the currency string appended.
        assertEquals("50 ₹", text(games.get(0), R.id.amount_txt));
        assertEquals("Win", text(games.get(1), R.id.status_txt));
        // total_amt sits outside the rows, so it is read from the window's decor view.
        assertEquals("Total Amount:70 ₹", text(activity.getWindow().getDecorView(), R.id.total_amt));
    }

    @Test
    public void noPlayedGamesShowsRetryThatAsksForAConnection() {
        // User 101 has no played games, so the not-found text and the retry button take the place
        // of the table.
        MainActivity activity = open(1);
        View decor = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, decor.findViewById(R.id.played_game_not_found_txt).getVisibility());
        assertEquals(View.GONE, decor.findViewById(R.id.horizontal_scroll_view).getVisibility());
        View retry = decor.findViewById(R.id.played_game_not_found_btn);
        assertEquals(View.VISIBLE, retry.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A null active network makes checkInternetConnection return false, so the retry only
        // shows a toast and never opens the progress dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals(activity.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());

        // With user 102 stored and the network restored, the retry loads two games and then hides
        // itself.
        signIn("102");
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        retry.performClick();
        waitUntilLoaded(activity);
        assertEquals(2, list(activity).size());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void ledgerListsEntriesAndNetBalanceAndHidesAnEmptyList() {
        // The signed-in user is 101, whose ledger holds two entries.
        MainActivity activity = open(2);
        List<View> entries = list(activity);
        assertEquals(2, entries.size());
        assertEquals("1", text(entries.get(0), R.id.serial_no_txt));
        assertEquals("Deposit by bank transfer", text(entries.get(0), R.id.bazar_txt));
        // The second entry's amount, -200, appears in the view whose id is date_txt.
        assertEquals("-200 ₹", text(entries.get(1), R.id.date_txt));
        assertEquals("Total Amount:800 ₹", text(activity.getWindow().getDecorView(), R.id.total_amt));

        // Reopening the entry as user 103, whose ledger is empty, hides the scrolling table.
        signIn("103");
        openDrawerEntry(activity, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.horizontal_scroll_view).getVisibility());
    }

    @Test
    public void depositAndWithdrawalRequestsAreSentAndListed() throws Exception {
        MainActivity activity = open(3);
        View decor = activity.getWindow().getDecorView();
        // txt_one ends with the contact number taken from resources.
        assertTrue(text(decor, R.id.txt_one).endsWith(activity.getString(R.string.contact_no)));
        List<View> history = list(activity);
        assertEquals("Confirm", text(history.get(0), R.id.status_txt));
        assertEquals("Reject", text(history.get(1), R.id.status_txt));

        View submit = decor.findViewById(R.id.submit_btn);
        // Empty fields only show a toast; the backend still holds its two stored requests, which
        // shows that nothing was posted.
        submit.performClick();
        assertEquals(activity.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
        JsonArray requests = backend.user("101").getAsJsonArray("requests");
        assertEquals(2, requests.size());

        ((EditText) decor.findViewById(R.id.acc_no_edittext)).setText("500");
        ((EditText) decor.findViewById(R.id.comment_edittext)).setText("by bank");
        // With the amount and comment filled in, the default radio choice posts a deposit, and the
        // list grows to three rows with the status Pending.
        submit.performClick();
        // waitFor idles the looper until the refreshed history arrives.
        waitFor(() -> list(activity).size() == 3);
        assertEquals("Your request is sent", shownMessage());
        assertEquals("Pending", text(list(activity).get(2), R.id.status_txt));
        assertEquals("500 ₹", text(list(activity).get(2), R.id.amount_txt));
        // requests is the backend's live array, so the posted form fields now appear in it as the
        // third element.
        JsonObject deposit = requests.get(2).getAsJsonObject();
        assertEquals("d", deposit.get("deposit_widthdro").getAsString());
        assertEquals("by bank", deposit.get("narretion").getAsString());

        // Choosing withdrawal makes the next post send w.
        decor.findViewById(R.id.radio_withdrawal).performClick();
        ((EditText) decor.findViewById(R.id.acc_no_edittext)).setText("100");
        submit.performClick();
        waitFor(() -> list(activity).size() == 4);
        assertEquals("w", requests.get(3).getAsJsonObject().get("deposit_widthdro").getAsString());

        // A history the server answers with an HTTP error still closes the progress dialog.
        answerWithErrors();
        // Opening the entry again builds fresh clients, and those take the error server's address
        // from the property.
        openDrawerEntry(activity, 3);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void gameRatesShowCostValueAndName() {
        List<View> rates = list(open(4));
        // Each rate row shows the cost, a colon, the value, and then the game name in parentheses.
        assertEquals("10:95(Single)", text(rates.get(0), R.id.game_name_txt));
        assertEquals("10:950(Jodi)", text(rates.get(1), R.id.game_name_txt));
    }

    @Test
    public void noticeShowsTheServerMessage() {
        MainActivity activity = open(5);
        assertEquals("Results are declared every day at the close time of each market.",
                text(activity.getWindow().getDecorView(), R.id.game_notice_txt));
    }

    @Test
    public void howToPlayShowsTheHelpText() {
        MainActivity activity = open(6);
        // Only the start of the help text is checked, so the rest can change without breaking this
        // test.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.how_to_play_txt).startsWith("How to play Description 1."));
    }
}
