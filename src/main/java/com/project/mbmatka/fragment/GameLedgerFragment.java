/*
 * Shows the user's transaction ledger and net balance. onCreateView binds the views, shows
 * MainActivity's progress dialog and requests the ledger. The callback wipes every GameLedger row,
 * saves one row per entry in Transaction.results, writes NetBalance into total_amt, then builds
 * the list from the local table and dismisses the dialog. The list container is hidden when the
 * table ends up empty. The item-click hook opens SingleGameActivity, and the other click hooks do
 * nothing.
 */
package com.project.mbmatka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.SingleGameActivity;
import com.project.mbmatka.adapter.GameLederAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.GameLedger;
import com.project.mbmatka.datamodel.UserDetail;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameLedgerFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {
    View rootView;
    RecyclerView recycler_view_played_game;
    GameLederAdapter gameLedgerAdapter;
    List<GameLedger> gameLedgerList;
    AllGameRelatedApi allGameRelatedApi;
    HorizontalScrollView horizontal_scroll_view;
    TextView total_amt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_ledger, container, false);
        viewByID();
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();

        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        // call game ledger API
        callGameLedgerApi();
        return rootView;
    }

    private void onClickLIstner() {

    }

    private void viewByID() {
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view=rootView.findViewById(R.id.horizontal_scroll_view);
        total_amt=rootView.findViewById(R.id.total_amt);
    }

    /**
     * Reads every GameLedger row without a user filter. This works because callGameLedgerApi
     * clears the whole table before saving the current user's entries.
     */
    private void setGameLedgerAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        gameLedgerList= GameLedger.getAllGameLedger();
        Log.d("testing", "PLAYED GAME TEXT======"+gameLedgerList.size());
        // With no rows, the scroll container is hidden and no adapter is set; any adapter set
        // earlier stays attached behind the hidden view.
        if (gameLedgerList.size()==0){
            horizontal_scroll_view.setVisibility(View.GONE);
        }else {
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            gameLedgerAdapter=new GameLederAdapter(getActivity(),gameLedgerList);
            recycler_view_played_game.setAdapter(gameLedgerAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }
    }

    /**
     * Ignores pos and type and always opens SingleGameActivity with no extras.
     */
    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    public void callGameLedgerApi() {
        // The endpoint path ends with the current user's id.
        allGameRelatedApi.gameLedgerApiCall("https://www.gameserver.example/api/ledger/"+ UserDetail.getUser().user_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Deletes all ledger rows before the body is checked, so if the parsing below
                    // fails, the table stays empty until the next successful load.
                    new Delete().from(GameLedger.class).execute();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Expected shape: an object whose "Transaction" object holds a "results"
                    // array, plus a "NetBalance" value. A null body throws here and is caught by
                    // the outer catch.
                    final JsonObject jsonObjTran = response.body();

                    JsonArray jsonArray = jsonObjTran.getAsJsonObject("Transaction").getAsJsonArray("results");
                    for (int i = 0; i < jsonArray.size(); i++){
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        GameLedger gameLedger = new GameLedger();
                        gameLedger.tr_amount = jsonObject.get("tr_amount").getAsString();
                        gameLedger.tr_narretion = jsonObject.get("tr_narretion").getAsString();
                        gameLedger.save();

                    }
                    // The inner try means a missing NetBalance only skips the total line and still
                    // lets the list build. For example, NetBalance "250" shows "Total Amount:250"
                    // followed by the rupess string.
                    try {
                        total_amt.setVisibility(View.VISIBLE);
                        total_amt.setText("Total Amount:" + jsonObjTran.get("NetBalance").getAsString() + getResources().getString(R.string.rupess));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The adapter build goes through runOnUiThread, so it touches the RecyclerView
                    // on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGameLedgerAdapter();
                        }
                    });
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                } catch (Exception e) {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                    Log.d("testing", "Exception On Played Game=====" + e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The detached check prevents the cast on a null activity. When detached, the
                // dialog is left as it is.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
