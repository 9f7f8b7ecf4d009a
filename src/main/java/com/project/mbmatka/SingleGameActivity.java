/*
 * Runs one game screen: it loads markets and numbered boxes for the game type passed in, lets the
 * user pick one market and enter points on numbers, keeps a running total and submits the play
 * after a confirmation dialog. onCreate reads the "GAMENAME" extra, and setUI uses it to choose a
 * loader. Each loader fetches JSON, replaces the stored GameBazar and GameBox rows, saves
 * "GAMECODEID" and rebuilds both grids. The adapters call back into onClickHomeScreenItem and
 * onClickOnGameNumber, which update the shared market_id, gamePointsList and total_amt_text that
 * submit reads later. A background thread refreshes the clock text every second until onDestroy
 * interrupts it.
 */
package com.project.mbmatka;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.adapter.GameMarketAdapter;
import com.project.mbmatka.adapter.GameNumberAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.api.LoginAndSignup;
import com.project.mbmatka.datamodel.GameBazar;
import com.project.mbmatka.datamodel.GameBox;
import com.project.mbmatka.datamodel.UserDetail;
import com.project.mbmatka.helper.PreferencesManager;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as the click listener for its own buttons, the item callback for both grid adapters and the
 * pull-to-refresh listener, so all user input arrives through methods of this one class.
 */
public class SingleGameActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener {
    FloatingActionButton fab;
    ImageButton back_img_btn;
    TextView app_name_txt;
    RecyclerView recycler_view_market, recycler_view_game_num;
    GameMarketAdapter gameMarketAdapter;
    GameNumberAdapter gameNumberAdapter;
    List<GameBazar> gameBazarList;
    List<GameBox> gameBoxList;
    /**
     * Game type taken from the launching intent; setUI switches on it, so it must equal one of the
     * five names listed there for any data to load.
     */
    String game_name;
    /**
     * Retrofit service created in onCreate and read by callGameBazarApi.
     */
    LoginAndSignup getGameMarket;
    NestedScrollView nested_scroll_view;
    Button submit_btn;
    ImageButton whats_app_img_btn;
    /**
     * Bazar key of the chosen market, with "0" meaning none chosen; submit rejects "0", and
     * onRefresh resets it to "0".
     */
    String market_id = "0";
    TextView timer_txt, balance_txt;
    TextView total_amt_text;
    /**
     * Retrofit service used by the three loaders and by callPlayGameApi; it must be set in
     * onCreate before setUI starts a load.
     */
    AllGameRelatedApi allGameRelatedApi;
    SwipeRefreshLayout swiperefresh;
    /**
     * This holds the distinct PanaMasterKeys of the numbers tapped since the screen last loaded.
     */
    List<String> gamePointsList;
    /**
     * Clock thread, kept so that onDestroy can interrupt it.
     */
    Thread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_game);
        // Runs first because every later step in onCreate reads the view fields it fills; doing it
        // later would leave them null.
        viewByID();
        getGameMarket = ApiUtils.getLoginAndSignup();
        onClickListner();
        // Read before setUI, which switches on this value to choose the loader.
        game_name = getIntent().getStringExtra("GAMENAME");
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        // Created before any adapter exists, because the number callback adds to this list as soon
        // as a grid is tapped.
        gamePointsList = new ArrayList<>();
        swiperefresh.setOnRefreshListener(this);
        // Shows the progress dialog and starts the network load; the grids are built later, in the
        // loader's response callback.
        setUI();
        try {
            // Runs the CountDownRunner loop on a plain Thread; the loop itself passes each UI
            // update to runOnUiThread.
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting the scroll queues it behind the pending layout pass, so the page opens at the
        // top and not at a focused child.
        nested_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                nested_scroll_view.scrollTo(0, 0);
            }
        });

    }

    /**
     * A refresh reloads the markets and numbers, resets the shown total to 0 and drops the market
     * and numbers chosen before it.
     */
    @Override
    public void onRefresh() {
        // Starts the same loader as onCreate; the loader's callbacks stop the refresh spinner on
        // both success and failure.
        setUI();
        total_amt_text.setText("0");
        market_id = "0";
        // Cleared because the reload rebuilds the GameBox rows these keys point to, so old
        // selections could no longer be totalled or submitted.
        gamePointsList.clear();
    }

    /**
     * The clock thread is interrupted with the screen, so its loop ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myThread.interrupt();
    }

    /**
     * Loops about once per second until its thread is interrupted.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            // Checking the interrupt flag on each pass is what lets onDestroy stop the loop.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    // Sleeping only paces the updates; the clock text is always formatted fresh
                    // from the current time, so a late wake-up causes no drift.
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // sleep clears the interrupt flag when it throws, so the flag is set again
                    // here; without this the while test would stay true and the thread would keep
                    // running after the screen is gone.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts the clock update to the main thread, because views may only be changed there and this
     * method is called from the background thread.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Calendar cal = Calendar.getInstance();
                    // Formats a 12-hour clock with a marker: for example, 14:05:09 is shown as
                    // "02:05:09" followed by the locale's PM text.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    String cuurentTime = sdf.format(cal.getTime());
                    timer_txt.setText(cuurentTime);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Shows the progress dialog, sets the title and starts exactly one loader chosen by exact
     * match on game_name; the loader's callbacks dismiss the dialog.
     */
    private void setUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setUI also runs from onRefresh, so the dialog is posted through runOnUiThread
                // instead of being shown directly.
                setProgressforSignup("Please Wait...");
            }
        });
        // Single and Jodi each have their own loader, while the three Patti names share
        // callSinglePatiApi and differ only in the id appended to its request path.
        switch (game_name) {
            case "Single":
                app_name_txt.setText(game_name);
                callSingleData();
                break;
            case "Jodi":
                app_name_txt.setText(game_name);
                callJodiApi();
                break;
            case "Single Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("16");
                break;
            case "Double Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("17");
                break;
            case "Triple Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("12");
                break;
        }
    }

    private void onClickListner() {
        fab.setOnClickListener(this);
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }

    private void viewByID() {
        fab = findViewById(R.id.call_fab_btn);
        back_img_btn = findViewById(R.id.back_img_btn);
        app_name_txt = findViewById(R.id.app_name_txt);
        recycler_view_market = findViewById(R.id.recycler_view_market);
        recycler_view_game_num = findViewById(R.id.recycler_view_game_num);
        submit_btn = findViewById(R.id.submit_btn);
        whats_app_img_btn = findViewById(R.id.whats_app_img_btn);
        timer_txt = findViewById(R.id.timer_txt);
        balance_txt = findViewById(R.id.balance_txt);
        nested_scroll_view = findViewById(R.id.nested_scroll_view);
        swiperefresh = findViewById(R.id.swiperefresh);
        total_amt_text= findViewById(R.id.total_amt_text);
    }

    /**
     * Handles the back, call, submit and message buttons; only submit carries logic, so any change
     * to what gets played belongs in that branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.submit_btn:
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("bazarid", market_id);
                jsonObject.addProperty("user_id", UserDetail.getUser().user_id);
                jsonObject.addProperty("auth_key", AUTH_KEY);
                Log.e("testing", "GAMECODE ID========" + PreferencesManager.getPreferenceByKey(this, "GAMECODEID"));
                jsonObject.addProperty("gamecodeid", PreferencesManager.getPreferenceByKey(this, "GAMECODEID"));
                jsonObject.addProperty("specialcon", "0");
                jsonObject.addProperty("gameamount", total_amt_text.getText().toString());
                // Only this array reaches the confirmation dialog and then the request, as its
                // string form.
                JsonArray jsonArray = new JsonArray();
                Log.d("testing", "gamePointsList===" + gamePointsList.size());
                // Each selected key is looked up again in the GameBox store, so the points sent
                // are whatever katamount holds at submit time, not at tap time.
                for (int i = 0; i < gamePointsList.size(); i++) {
                    // Boxes with an empty amount are left out of the array, so a number that was
                    // tapped but left blank is never sent.
                    if (GameBox.getByPanaMasterKey(gamePointsList.get(i)).katamount.isEmpty()) {
                        Log.e("testing", "EDITTEXT VALUES==" + GameBox.getByPanaMasterKey(gamePointsList.get(i)).katamount);
                    } else {
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("pananumber", GameBox.getByPanaMasterKey(gamePointsList.get(i)).pananumber);
                        jsonObject1.addProperty("PanaMasterKey", GameBox.getByPanaMasterKey(gamePointsList.get(i)).PanaMasterKey);
                        jsonObject1.addProperty("points", GameBox.getByPanaMasterKey(gamePointsList.get(i)).katamount);
                        jsonArray.add(jsonObject1);
                    }
                }
                Log.d("testing", "JSONARRAy-----" + jsonArray.toString());
                // The market check comes before the points check, so with neither chosen the user
                // is shown the market message first.
                if (market_id.equals("0")) {
                    messageAlertDialogBox(this, "Please select market", "failed");
                    return;
                }
                // This blocks a submit when no number tapped holds points.
                if (jsonArray.size() == 0) {
                    messageAlertDialogBox(this, "Please select game points", "failed");
                    return;
                }
                // The JSON string is captured in the dialog's OK listener, so the dialog sends
                // exactly this array even if points change while it is open.
                messageAlertDialogBoxForConfirMation(this, jsonArray.toString());
                break;
            case R.id.whats_app_img_btn:
                openWhatsapp();
                break;
        }
    }

    /**
     * Reloads the bazar list from the store so that pos indexes the same rows the market adapter
     * shows.
     */
    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        gameBazarList = GameBazar.getAllBazar();
        // A "MARKET" tap records that row's BazarMasterKey and passes the tapped position to the
        // adapter, while "FAILED" only shows the closed-market message; any other type changes
        // nothing.
        if (type.equals("MARKET")) {
            market_id = gameBazarList.get(pos).BazarMasterKey;
            gameMarketAdapter.setList(gameBazarList, pos);
        } else if (type.equals("FAILED")) {
            messageAlertDialogBox(context, context.getResources().getString(R.string.market_closed), "failed");
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {
        Log.d("testing", "game_points===" + game_points);
        // Adds the tapped box's key, then rebuilds the list through a HashSet so each key appears
        // once; tapping the same box twice leaves one entry, and the list order after this follows
        // the set, not the order of taps.
        gamePointsList.add(gameBoxList.get(pos).PanaMasterKey);
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(gamePointsList);
        gamePointsList.clear();
        gamePointsList.addAll(hashSet);
        // The total is the sum of katamount over the distinct selected keys. For example, amounts
        // "10" and "20" give 30. If an amount is empty or not an integer, parseInt throws and only
        // that entry is skipped, so the total keeps every other amount.
        int total = 0;
        Log.e("testing", "gamePointsList====" + gamePointsList.size());
        Log.e("testing", "total" + total);
        Log.e("testing", "total_amt_text" + total_amt_text.getText().toString());
        for (int i = 0; i < gamePointsList.size(); i++) {
            try {
                if (i == 0) {
                    total = Integer.parseInt(GameBox.getByPanaMasterKey(gamePointsList.get(i)).katamount);
                } else {
                    total = total + Integer.parseInt(GameBox.getByPanaMasterKey(gamePointsList.get(i)).katamount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Replaces the shown total with the new sum; submit and the confirmation dialog both read
        // their amount back from this text.
        total_amt_text.setText("" + total);

    }

    /**
     * Builds the two-column market grid from the stored GameBazar rows, called from the loaders
     * after they have saved new rows.
     */
    private void setMarketAdapter() {
        gameBazarList = GameBazar.getAllBazar();
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view_market.setLayoutManager(gridLayoutManager);
        // Nested scrolling is switched off from API 21 on, so the enclosing NestedScrollView
        // scrolls the whole page and the grid does not scroll by itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_market.setNestedScrollingEnabled(false);
        }
        // The adapter is created once and then reused; later reloads pass the fresh list with
        // position -1, not a tapped position as onClickHomeScreenItem does.
        if (gameMarketAdapter == null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList, this);
            recycler_view_market.setAdapter(gameMarketAdapter);

        } else {
            gameMarketAdapter.setList(gameBazarList, -1);
        }
    }

    /**
     * Builds the two-column number grid from the stored GameBox rows, creating a new adapter each
     * time so that the boxes come only from the latest load.
     */
    private void setGameNumberAdapter() {
        gameBoxList = GameBox.getAllGameBox();
        recycler_view_game_num.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view_game_num.setLayoutManager(gridLayoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_game_num.setNestedScrollingEnabled(false);
        }
        gameNumberAdapter = new GameNumberAdapter(this, this, gameBoxList);
        recycler_view_game_num.setAdapter(gameNumberAdapter);
    }

    private void callGameBazarApi() {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        getGameMarket.getBazarMarket(AUTH_KEY).enqueue(new retrofit2.Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    GameBazar.deleteBazar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonArray result = response.body();
                for (int i = 0; i < result.size(); i++) {
                    JsonObject jsonObject = result.get(i).getAsJsonObject();
                    Log.e("testing", "jsonObjet Is====" + jsonObject);
                    GameBazar gameCode = gson.fromJson(jsonObject.toString(), GameBazar.class);
                    gameCode.save();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMarketAdapter();
                    }
                });

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the balance saved under "NETBALANCE" every time the screen returns to the front; any
     * failure to read or show it is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt);
        } catch (Exception e) {

        }

    }

    /**
     * Loads the "Single" game: on success it replaces the stored markets and boxes, saves the game
     * id, fills boxes from gamebox groups "0" to "9", then builds both grids and stops the
     * progress and refresh indicators.
     */
    private void callSingleData() {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.getSingleData("https://www.play-host.example/api/playgamestart/3").enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply without a body is handed to onFailure as an HttpException, so the user
                // sees the same message as for a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Old rows are deleted before the new ones are saved, so the grids show only this
                // reply; if the delete throws, the new rows are added to the old ones.
                try {
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGamebBox();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject result = response.body();
                JsonArray jsonArray = result.getAsJsonArray("BazarListItems");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    Log.e("testing", "jsonObjet Is====" + jsonObject);
                    GameBazar gameBazar = gson.fromJson(jsonObject.toString(), GameBazar.class);
                    gameBazar.save();
                }
                // Stored here so that submit and the confirmation dialog can read the game id
                // later; if "gameid" is absent, get returns null and getAsString throws inside
                // this callback.
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this, "GAMECODEID", result.get("gameid").getAsString());
                JsonObject jsonObjectGameBox = result.getAsJsonObject("gamebox");
                // Each gamebox group is read in its own try: a missing key makes getAsJsonArray
                // return null and size throw, so only that group is skipped and the rest still
                // load.
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("0");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxone = jsonObjectGameBox.getAsJsonArray("1");
                    for (int k = 0; k < jsonArrayGameBoxone.size(); k++) {
                        JsonObject jsonObjectone = jsonArrayGameBoxone.get(k).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectone.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxtwo = jsonObjectGameBox.getAsJsonArray("2");
                    for (int l = 0; l < jsonArrayGameBoxtwo.size(); l++) {
                        JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(l).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjecttwo.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("3");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("4");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("5");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("6");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("7");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("8");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("9");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Retrofit delivers callbacks on the main thread on Android, so this runnable runs
                // at once; the grids are built only after every save above has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                // Dismissed after the grids are queued, so the progress dialog stays up for the
                // whole parse and save.
                progressDialog.dismiss();
                try {
                    swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the "Jodi" game the same way as callSingleData, except that boxes come only from the
     * gamebox group "10".
     */
    private void callJodiApi() {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.getSingleData("https://www.play-host.example/api/playgamestart/52").enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGamebBox();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject result = response.body();
                JsonArray jsonArray = result.getAsJsonArray("BazarListItems");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    GameBazar gameBazar = gson.fromJson(jsonObject.toString(), GameBazar.class);
                    gameBazar.save();

                }
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this, "GAMECODEID", result.get("gameid").getAsString());
                // Only group "10" is read here; boxes under any other key in the reply are not
                // stored.
                JsonObject jsonObject = result.getAsJsonObject("gamebox");
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObject.getAsJsonArray("10");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                progressDialog.dismiss();
                try {
                    swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads any of the three Patti games; pati_id is appended to the request path, and the rest
     * matches callSingleData.
     */
    private void callSinglePatiApi(String pati_id) {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.getSingleData("https://www.play-host.example/api/playgamestart/" + pati_id).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGamebBox();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObject result = response.body();
                JsonArray jsonArray = result.getAsJsonArray("BazarListItems");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    Log.e("testing", "jsonObjet Is====" + jsonObject);
                    GameBazar gameBazar = gson.fromJson(jsonObject.toString(), GameBazar.class);
                    gameBazar.save();
                }
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this, "GAMECODEID", result.get("gameid").getAsString());
                JsonObject jsonObjectGameBox = result.getAsJsonObject("gamebox");

                // Groups are read from "1" to "9" and then "0", so the "0" boxes are saved last,
                // unlike callSingleData, which saves "0" first.
                try {
                    JsonArray jsonArrayGameBoxone = jsonObjectGameBox.getAsJsonArray("1");
                    for (int k = 0; k < jsonArrayGameBoxone.size(); k++) {
                        JsonObject jsonObjectone = jsonArrayGameBoxone.get(k).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectone.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxtwo = jsonObjectGameBox.getAsJsonArray("2");
                    for (int l = 0; l < jsonArrayGameBoxtwo.size(); l++) {
                        JsonObject jsonObjecttwo = jsonArrayGameBoxtwo.get(l).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjecttwo.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("3");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("4");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("5");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("6");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("7");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("8");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("9");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JsonArray jsonArrayGameBoxZero = jsonObjectGameBox.getAsJsonArray("0");
                    for (int j = 0; j < jsonArrayGameBoxZero.size(); j++) {
                        JsonObject jsonObjectZero = jsonArrayGameBoxZero.get(j).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObjectZero.toString(), GameBox.class);
                        gameBox.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                progressDialog.dismiss();
                try {
                    swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the confirmed play, using the market, game id and total the dialog read when OK was
     * tapped and the JSON array of boxes as submit_game.
     */
    private void callPlayGameApi(String bazar_id, String user_id, String gamecodeid, String auth_key, String specialcon, String gameamount, String submit_game) {
        Log.d("testing", "bazar_id=====" + bazar_id);
        Log.d("testing", "user_id=====" + user_id);
        Log.d("testing", "gamecodeid=====" + gamecodeid);
        Log.d("testing", "gameamount=====" + gameamount);
        Log.d("testing", "submit_game=====" + submit_game);
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        allGameRelatedApi.callGamePlayApi(bazar_id, user_id, gamecodeid, auth_key, specialcon, gameamount, submit_game).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body is checked for null before status is read, because get on a null result
                // would throw inside the callback.
                JsonObject result = response.body();
                Log.e("testing", "RESULT ON PLAY GAME API====" + result);
                if (result == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On status "OK" the server message is shown as a success and the balance is
                // fetched again; any other status shows the message as a failure. Either way the
                // market, selected keys and total stay as they were.
                if (result.get("status").getAsString().equals("OK")) {
                    SingleGameActivity.this.messageAlertDialogBox(SingleGameActivity.this, result.get("message").getAsString(), "success");
                    callNetBalanceApi(SingleGameActivity.this, balance_txt);
                } else {
                    SingleGameActivity.this.messageAlertDialogBox(SingleGameActivity.this, result.get("message").getAsString(), "failed");
                }
                // Dismisses the progress dialog that the confirmation's OK button opened before
                // this call.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Asks the user to confirm, and on OK starts callPlayGameApi with jsonString; cancel only
     * closes the dialog.
     */
    public void messageAlertDialogBoxForConfirMation(Context context, final String jsonString) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        View alertLayout = getLayoutInflater().inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        // Back does not close the dialog, but setCanceledOnTouchOutside below lets a tap outside
        // it close it, with no request sent.
        builder1.setCancelable(false);
        builder1.setView(alertLayout);
        TextView msg_txt = alertLayout.findViewById(R.id.msg_txt);
        TextView ok_txt = alertLayout.findViewById(R.id.ok_txt);
        TextView cancel_txt = alertLayout.findViewById(R.id.cancel_txt);
        ImageView done_img_btn = alertLayout.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header = alertLayout.findViewById(R.id.linear_layout_header);
        msg_txt.setText("Are You Sure Confirm Your Game ?");
        linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
        done_img_btn.setVisibility(View.VISIBLE);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog_new.dismiss();
            }
        });
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setProgressforSignup("Please wait....");
                // The market id and total are read when OK is tapped, while the boxes come from
                // the jsonString captured at submit.
                callPlayGameApi(market_id, UserDetail.getUser().user_id, PreferencesManager.getPreferenceByKey(SingleGameActivity.this, "GAMECODEID"), AUTH_KEY, "0", total_amt_text.getText().toString(), jsonString);
                alert_dialog_new.dismiss();
            }
        });
        // alert_dialog_new is set after both listeners are attached, but they read it only on a
        // click, by which time the dialog has been created and shown.
        alert_dialog_new = builder1.create();
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
    }
}
