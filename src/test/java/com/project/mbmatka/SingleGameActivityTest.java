/*
 * Robolectric tests of SingleGameActivity, each opened by openGame from the intent Home starts
 * when a game type card is tapped, with the controller kept in game so a test can destroy the
 * screen. They check the header, markets, numbers, clock and balance after loading, that a refresh
 * drops the chosen market and points, that an open market is chosen and a closed one refused, that
 * the total sums points over numbers, and that a play is checked, confirmed, sent and recorded in
 * backend's ledger and played games. Two tests call answerWithErrors and rebuild allGameRelatedApi
 * so the screen's next requests get HTTP errors, which are reported by a toast.
 */
package com.project.mbmatka;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.adapter.GameMarketAdapter;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.GameBazar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game type opened from Home, its markets, its points and the play. */
public class SingleGameActivityTest extends AppTest {
    /**
     * Controller of the screen opened last; each openGame replaces it, and
     * gameTypeOpensWithItsMarketsNumbersClockAndBalance uses it to destroy the screen.
     */
    private ActivityController<SingleGameActivity> game;

    /** Taps the game type on Home, as a user would, and opens the screen Home starts. */
    private SingleGameActivity openGame(int homePosition) {
        final MainActivity main = startMain();
        // The tap on a game type happens only after Home has shown its balance.
        waitFor(() -> !main.balance_txt.getText().toString().isEmpty());
        // Positions follow Home's order: 0 Single, 1 Jodi, 2 Single Patti, 3 Double Patti, 4
        // Triple Patti.
        rows((RecyclerView) main.findViewById(R.id.recycler_view_game_name)).get(homePosition).findViewById(R.id.game_name_cardview).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built from the intent Home actually started, so it gets the same extras a
        // user's tap would give; setup() takes it through create, start and resume.
        game = Robolectric.buildActivity(SingleGameActivity.class, intent).setup();
        SingleGameActivity activity = game.get();
        // Returns only once the screen's first load has finished, so callers can read markets and
        // numbers at once.
        waitUntilLoaded(activity);
        return activity;
    }

    private static List<View> markets(SingleGameActivity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recycler_view_market));
    }

    private static List<View> numbers(SingleGameActivity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.recycler_view_game_num));
    }

    /**
     * Joins each row's code_num with a trailing comma, giving for example "00,12,45,99," for Jodi.
     */
    private static String numberTexts(SingleGameActivity activity) {
        StringBuilder texts = new StringBuilder();
        for (View row : numbers(activity)) {
            texts.append(text(row, R.id.code_num)).append(',');
        }
        return texts.toString();
    }

    /**
     * Setting the text alone is enough to change the total, as the checks after each call show.
     */
    private static void typePoints(SingleGameActivity activity, int row, String points) {
        ((EditText) numbers(activity).get(row).findViewById(R.id.points_edittext)).setText(points);
    }

    private static String total(SingleGameActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.total_amt_text);
    }

    /** The message shown, closed with its OK. */
    private static String closeMessage(SingleGameActivity activity) {
        // The text is read before OK is tapped, because after closing shownMessage gives null, as
        // the check after a cancel in playIsCheckedConfirmedAndSent shows.
        String message = shownMessage();
        activity.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        return message;
    }

    @Test
    public void gameTypeOpensWithItsMarketsNumbersClockAndBalance() throws Exception {
        SingleGameActivity single = openGame(0);
        assertEquals("Single", text(single.getWindow().getDecorView(), R.id.app_name_txt));
        assertEquals(3, markets(single).size());
        assertEquals("0,1,2,3,4,5,6,7,8,9,", numberTexts(single));
        assertEquals("800 ₹", text(single.getWindow().getDecorView(), R.id.balance_txt));
        // Lets more than a second pass so the clock has had time to write its text.
        Thread.sleep(1100);
        waitFor(() -> !text(single.getWindow().getDecorView(), R.id.timer_txt).isEmpty());
        // Three two-digit fields split by colons, then a space and at least one more character.
        assertTrue(text(single.getWindow().getDecorView(), R.id.timer_txt).matches("\\d\\d:\\d\\d:\\d\\d .+"));

        markets(single).get(0).findViewById(R.id.game_market_cardview).performClick();
        typePoints(single, 0, "10");
        assertEquals("10", total(single));
        SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) single.findViewById(R.id.swiperefresh);
        swiperefresh.setRefreshing(true);
        // The total drops to "0" at once, before the reload has finished, so the check right after
        // needs no wait.
        single.onRefresh();
        assertEquals("0", total(single));
        waitFor(() -> !swiperefresh.isRefreshing());
        // The reload gives back all ten Single numbers.
        assertEquals(10, numbers(single).size());
        // The refresh dropped the market and numbers chosen before it.
        single.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select market", closeMessage(single));

        // A reload the server answers with an HTTP error is reported, and the numbers stay usable.
        answerWithErrors();
        // A new client is made after answerWithErrors and given to the screen, so its next
        // requests get the error answers.
        single.allGameRelatedApi = ApiUtils.callGamerelatedApi();
        single.onRefresh();
        waitUntilLoaded(single);
        // The failed reload is reported by a toast.
        assertEquals("Please check your internet connectivity", ShadowToast.getTextOfLatestToast());
        typePoints(single, 2, "5");
        // Only the 5 on row 2 counts, because the 10 typed before the first refresh was dropped by
        // it.
        assertEquals("5", total(single));

        single.findViewById(R.id.back_img_btn).performClick();
        // The back button finishes the screen.
        assertTrue(single.isFinishing());
        game.destroy();
        // After destroy the clock thread must end; join waits at most 3 seconds, and isAlive then
        // shows whether it stopped.
        single.myThread.join(3000);
        assertFalse(single.myThread.isAlive());
    }

    @Test
    public void eachGameTypeLoadsItsOwnNumbers() {
        // Each call opens a fresh Home and screen; the four types load 4, 4, 3 and 3 numbers.
        assertEquals("00,12,45,99,", numberTexts(openGame(1)));
        assertEquals("128,137,129,127,", numberTexts(openGame(2)));
        assertEquals("119,155,100,", numberTexts(openGame(3)));
        assertEquals("111,222,000,", numberTexts(openGame(4)));
    }

    @Test
    public void openMarketIsChosenAndClosedOneIsRefused() {
        SingleGameActivity activity = openGame(0);
        List<View> markets = markets(activity);
        assertEquals("11:59 PM", text(markets.get(0), R.id.market_time_txt));
        // The first market shows 11:59 PM and the second 12:00 AM; the checks below show the first
        // is open and the second is refused.
        assertEquals("12:00 AM", text(markets.get(1), R.id.market_time_txt));

        markets.get(0).findViewById(R.id.game_market_cardview).performClick();
        // The chosen market's id becomes "1".
        assertEquals("1", activity.market_id);
        // The row is looked up again after the click, so the colour checked is that of the row
        // shown now.
        CardView chosen = (CardView) markets(activity).get(0).findViewById(R.id.game_market_cardview);
        assertEquals(activity.getResources().getColor(R.color.green_color), chosen.getCardBackgroundColor().getDefaultColor());
        assertNull(shownMessage());

        markets(activity).get(1).findViewById(R.id.game_market_cardview).performClick();
        assertEquals(activity.getString(R.string.market_closed), closeMessage(activity));
        // A refused market leaves the earlier choice, id "1", in place.
        assertEquals("1", activity.market_id);

        // A close time that is empty or missing shows no time, and the market counts as closed.
        GameBazar empty = new GameBazar();
        // One market gets an empty close time; the other is a fresh GameBazar with no close time
        // set.
        empty.close_time = "";
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view_market);
        // The grid gets a new adapter holding just these two markets, so rows(grid) yields exactly
        // them.
        grid.setAdapter(new GameMarketAdapter(activity, Arrays.asList(empty, new GameBazar()), activity));
        for (View market : rows(grid)) {
            assertEquals("", text(market, R.id.market_time_txt));
            market.findViewById(R.id.game_market_cardview).performClick();
            assertEquals(activity.getString(R.string.market_closed), closeMessage(activity));
        }
    }

    @Test
    public void totalIsTheSumOverNumbersAndSkipsAClearedOne() {
        SingleGameActivity activity = openGame(0);
        typePoints(activity, 0, "10");
        typePoints(activity, 1, "25");
        // 10 on row 0 plus 25 on row 1 gives 35.
        assertEquals("35", total(activity));
        typePoints(activity, 1, "30");
        // Retyping row 1 replaces its points rather than adding to them: 10 plus 30 gives 40.
        assertEquals("40", total(activity));
        // The cleared number comes first in the set of numbers touched; the other still counts.
        typePoints(activity, 0, "");
        // With row 0 cleared only row 1's 30 is left.
        assertEquals("30", total(activity));

        // A row reused for another number shows that number's points.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_game_num);
        // A new holder of view type 0 is made outside the list so it can be bound to one position
        // and then another.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        // Bound to position 1, the holder shows the 30 typed there, so points follow the position
        // and not the view.
        assertEquals("30", text(row.itemView, R.id.points_edittext));
        list.getAdapter().bindViewHolder(row, 2);
        // Bound to position 2, where nothing was typed, the field is empty.
        assertEquals("", text(row.itemView, R.id.points_edittext));
    }

    @Test
    public void playIsCheckedConfirmedAndSent() throws Exception {
        SingleGameActivity activity = openGame(0);
        View submit = activity.findViewById(R.id.submit_btn);
        submit.performClick();
        // The market is checked first: with neither market nor points chosen, only the market
        // message shows.
        assertEquals("Please select market", closeMessage(activity));

        markets(activity).get(0).findViewById(R.id.game_market_cardview).performClick();
        submit.performClick();
        // With a market chosen but no points, the points message shows.
        assertEquals("Please select game points", closeMessage(activity));

        typePoints(activity, 3, "100");
        // 100 on number 3 and 50 on number 7 make a play of 150.
        typePoints(activity, 7, "50");
        submit.performClick();
        assertEquals("Are You Sure Confirm Your Game ?", shownMessage());
        activity.alert_dialog_new.findViewById(R.id.cancel_txt).performClick();
        assertNull(shownMessage());
        // Cancel closes the confirmation without sending: the ledger still holds its two entries,
        // the deposit and the withdrawal.
        assertEquals(2, backend.user("101").getAsJsonArray("ledger").size());

        submit.performClick();
        activity.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        waitUntilLoaded(activity);
        assertEquals("Your game Single Kalyan is submitted", closeMessage(activity));
        // 800 less the 150 played leaves 650.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.balance_txt).equals("650 ₹"));
        JsonArray ledger = backend.user("101").getAsJsonArray("ledger");
        // The new third ledger entry is the 150 taken away.
        assertEquals("-150", ledger.get(2).getAsJsonObject().get("tr_amount").getAsString());
        JsonArray played = backend.user("101").getAsJsonArray("playedgames");
        assertEquals(2, played.size());
        // One played game is stored for each number given points, with number 3 holding 100 and
        // number 7 holding 50.
        for (int i = 0; i < 2; i++) {
            JsonObject game = played.get(i).getAsJsonObject();
            assertEquals("1", game.get("bazar_id").getAsString());
            // Both games carry market id 1 and the code id of Single.
            assertEquals("1", game.get("code_id").getAsString());
            assertEquals(game.get("input_number").getAsString().equals("3") ? "100" : "50", game.get("net_amount").getAsString());
        }

        // 700 on number 3 alone is already more than the 650 left.
        typePoints(activity, 3, "700");
        submit.performClick();
        activity.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        waitUntilLoaded(activity);
        assertEquals("Insufficient balance for this game", closeMessage(activity));
        // The refused play adds no ledger entry, so there are still three.
        assertEquals(3, backend.user("101").getAsJsonArray("ledger").size());

        // A play the server answers with an HTTP error is reported as not sent.
        answerWithErrors();
        // As with the reload above, a new client is needed for the play to get the error answer.
        activity.allGameRelatedApi = ApiUtils.callGamerelatedApi();
        submit.performClick();
        activity.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        waitUntilLoaded(activity);
        // The failed play is reported by the same connectivity toast.
        assertEquals("Please check your internet connectivity", ShadowToast.getTextOfLatestToast());
    }
}
