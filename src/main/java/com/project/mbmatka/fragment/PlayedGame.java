/*
 * Shows the user's played-game history, fetched from the server by user id and cached in local
 * storage. onCreateView looks up the views, shows the progress dialog and starts the request. The
 * response handler deletes every stored PlayedGame row, saves one row per transaction and records
 * the reported total. setPlayedGameAdapter then reads the rows back and shows either the list or
 * an empty-state text with a retry control. On failure, the last cached total is shown and the
 * list is built from whatever rows are still stored.
 */
package com.project.mbmatka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.SingleGameActivity;
import com.project.mbmatka.adapter.PlayedGameAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.datamodel.UserDetail;
import com.project.mbmatka.helper.PreferencesManager;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment shares its name with the data model class, so that class is written with its full
 * package name throughout.
 */
public class PlayedGame extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {

    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    RecyclerView recycler_view_played_game;
    HorizontalScrollView horizontal_scroll_view;
    /**
     * Names passed to the adapter and indexed by tap position; the array is filled only in
     * setPlayedGameAdapter.
     */
    DataModel[] game_name_data;
    /**
     * Rows read back from storage rather than taken directly from the parsed response.
     */
    List<com.project.mbmatka.datamodel.PlayedGame> playedGameList;
    PlayedGameAdapter playedGameAdapter;
    /**
     * played_game_not_found_btn is a TextView that acts as the retry control.
     */
    TextView played_game_not_found_txt,total_amt,line_bottom,played_game_not_found_btn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.played_game, container, false);
        viewByID();
        // Must exist before callPlayedGameApi below runs.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        // The dialog is shown before the request. Every path in the callbacks dismisses it while
        // the screen is still shown.
        callPlayedGameApi();
        return rootView;
    }

    private void onClickLIstner() {
        // Only the empty-state retry control gets a click listener here.
        played_game_not_found_btn.setOnClickListener(PlayedGame.this);
    }

    private void viewByID() {
        recycler_view_played_game = rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view = rootView.findViewById(R.id.horizontal_scroll_view);
        played_game_not_found_txt = rootView.findViewById(R.id.played_game_not_found_txt);
        total_amt = rootView.findViewById(R.id.total_amt);
        line_bottom = rootView.findViewById(R.id.line_bottom);
        played_game_not_found_btn = rootView.findViewById(R.id.played_game_not_found_btn);
    }

    private void setPlayedGameAdapter() {
        // Nine entries; positions 4 through 8 all hold Triple Patti, so onClickHomeScreenItem
        // sends that name for any of them.
        game_name_data = new DataModel[9];
        game_name_data[0] = new DataModel("Single");
        game_name_data[1] = new DataModel("Jodi");
        game_name_data[2] = new DataModel("Single Patti");
        game_name_data[3] = new DataModel("Double Patti");
        game_name_data[4] = new DataModel("Triple Patti");
        game_name_data[5] = new DataModel("Triple Patti");
        game_name_data[6] = new DataModel("Triple Patti");
        game_name_data[7] = new DataModel("Triple Patti");
        game_name_data[8] = new DataModel("Triple Patti");

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        // Reads every stored row. After a successful response these are the rows just saved; after
        // a failure they are whatever an earlier load left behind.
        playedGameList = com.project.mbmatka.datamodel.PlayedGame.getAllPlayedGame();
        Log.d("testing","PLAYED GAAME SIZE==="+playedGameList.size());

        // Empty storage shows the not-found text and the retry control and hides the scroll view,
        // divider and total. Otherwise the reverse happens, and a new adapter is created on each
        // call.
        if(playedGameList.size()==0)
        {
            horizontal_scroll_view.setVisibility(View.GONE);
            played_game_not_found_txt.setVisibility(View.VISIBLE);
            played_game_not_found_btn.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
            total_amt.setVisibility(View.GONE);
        }else
        {
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            played_game_not_found_txt.setVisibility(View.GONE);
            playedGameAdapter = new PlayedGameAdapter(getActivity(),game_name_data,playedGameList);
            recycler_view_played_game.setAdapter(playedGameAdapter);
            played_game_not_found_btn.setVisibility(View.GONE);

            line_bottom.setVisibility(View.VISIBLE);
            total_amt.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.played_game_not_found_btn:
                // Connectivity is checked through the activity before the dialog is shown; when
                // offline, only a toast appears and no request is made.
                if(((MainActivity)getActivity()).checkInternetConnection(getActivity()))
                {
                    ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
                    callPlayedGameApi();

                }else
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context mContext, int pos, String action) {
        // pos indexes the nine-entry array, so it must lie in 0 to 8, and the array exists only
        // after setPlayedGameAdapter has run.
        DataModel data = game_name_data[pos];
        Intent single_game_intent = new Intent(getActivity(),SingleGameActivity.class);
        single_game_intent.putExtra("GAMENAME",data.name);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context mContext, int pos, String action,String game_points) {

    }



    public void callPlayedGameApi() {


        // The stored user's id is appended to the path; the body is an object holding a
        // Transaction array and a Balance object.
        allGameRelatedApi.playedGameApi("https://www.market.example/api/playedgame/"+UserDetail.getUser().user_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The callback can arrive after the fragment has left its activity; returning here
                // avoids the MainActivity casts below.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Deletes all cached rows before parsing, so a parse that fails partway leaves
                    // only the rows saved before the failure.
                    new Delete().from(com.project.mbmatka.datamodel.PlayedGame.class).execute();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                try {
                    com.project.mbmatka.datamodel.PlayedGame playedGame = null;
                    JsonObject jsonObjTran = response.body();

                    // A null body or a missing Transaction array throws into the outer catch,
                    // which only dismisses the dialog, so the list is not rebuilt.
                    JsonArray jsonArray = jsonObjTran.getAsJsonArray("Transaction");
                    Log.d("testing", "jsonArray====" + jsonArray.size());
                    for (int i = 0; i < jsonArray.size(); i++) {

                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        playedGame = new com.project.mbmatka.datamodel.PlayedGame();
                        // These fields are required. A missing key or a JSON null makes
                        // getAsString throw, which ends the loop and skips the list rebuild.
                        playedGame.user_id = jsonObject.get("user_id").getAsString();
                        playedGame.khel_id = jsonObject.get("khel_id").getAsString();
                        playedGame.bazar_id = jsonObject.get("bazar_id").getAsString();
                        playedGame.code_id = jsonObject.get("code_id").getAsString();
                        playedGame.game_date = jsonObject.get("game_date").getAsString();
                        playedGame.date_time = jsonObject.get("date_time").getAsString();
                        playedGame.input_number = jsonObject.get("input_number").getAsString();
                        playedGame.net_amount = jsonObject.get("net_amount").getAsString();
                        playedGame.game_status = jsonObject.get("game_status").getAsString();

                        // "inpAmt" comes either as an object or as an array
                        try {
                            JsonObject jsonObject1 = jsonObject.getAsJsonObject("inpAmt");
                            // The amounts are stored as serialized JSON text.
                            playedGame.playamount = jsonObject1.toString();
                        } catch (Exception e) {
                            // If inpAmt is neither an object nor an array, this second lookup also
                            // throws and leaves the loop through the outer catch.
                            JsonArray jsonArray1 = jsonObject.getAsJsonArray("inpAmt");
                            playedGame.playamount = jsonArray1.toString();
                            Log.d("testing","EXCEPTION ON PLAYED AMT==="+e.getMessage());
                            e.printStackTrace();
                        }
                        playedGame.gamewin = jsonObject.get("gamewin").getAsString();

                        try {
                            // win_akar and win_pati are optional: when one is absent, its field is
                            // left unset and the row is still saved.
                            playedGame.win_akar = jsonObject.get("win_akar").getAsString();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        try {
                            playedGame.win_pati = jsonObject.get("win_pati").getAsString();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        playedGame.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                        playedGame.CodeMasterNo = jsonObject.get("CodeMasterNo").getAsString();
                        playedGame.CodeMasterName = jsonObject.get("CodeMasterName").getAsString();
                        playedGame.game_code = jsonObject.get("game_code").getAsString();

                        // The row is saved before the balance step, so a bad Balance object does
                        // not stop the transaction from being stored.
                        playedGame.save();

                        try {
                            // This read sits inside the loop, so it runs once per transaction;
                            // when the Transaction array is empty it never runs, and the total
                            // text is not updated.
                            JsonObject jsonObjectBalance = jsonObjTran.get("Balance").getAsJsonObject();
                            total_amt.setVisibility(View.VISIBLE);
                            total_amt.setText("Total Amount:"+jsonObjectBalance.get("TotalAmuont").getAsString()+getResources().getString(R.string.rupess));
                            // The total is cached under PLAYTOTAL so that onFailure can show the
                            // last known value.
                            PreferencesManager.setPreferenceByKey(getActivity(),"PLAYTOTAL",jsonObjectBalance.get("TotalAmuont").getAsString());
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }


                    // The rebuild goes through runOnUiThread so the visibility and adapter changes
                    // happen on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setPlayedGameAdapter();
                        }
                    });
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                } catch (Exception e) {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The callback can arrive after the fragment has left its activity; returning here
                // avoids the MainActivity casts below.
                if (getActivity() == null) {
                    return;
                }
                Log.d("testing","on Failures"+t.getMessage());
                try
                {
                    total_amt.setVisibility(View.VISIBLE);
                        // Shows the total cached under PLAYTOTAL by the last successful response,
                        // followed by the rupee string resource.
                        total_amt.setText("Total Amount:"+ PreferencesManager.getPreferenceByKey(getActivity(),"PLAYTOTAL")+getResources().getString(R.string.rupess));


                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is rebuilt from cached rows, so history saved by the last
                        // successful load is still shown.
                        setPlayedGameAdapter();
                    }
                });
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }

}
