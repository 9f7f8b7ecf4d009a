/*
 * Fetches a list of entries from the server and shows it in a RecyclerView. onCreateView binds the
 * list, shows MainActivity's progress dialog and calls callGameListApi. The response is turned
 * into a DataModel array in server order from comm_name, costfor and comm_value; the adapter is
 * then set on the UI thread and the dialog is dismissed. Unlike the other screens, nothing is
 * stored locally: the array lives only in gamelistItem and is replaced on each response.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.SingleGameActivity;
import com.project.mbmatka.adapter.GameListAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameListFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {
    View rootView;
    RecyclerView recycler_view_played_game;
    GameListAdapter gameListAdapter;
    /**
     * Null until the first successful response; setGameListAdapter is only reached after this
     * array is filled.
     */
    DataModel[] gamelistItem;
    AllGameRelatedApi allGameRelatedApi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_list, container, false);
        viewByID();

        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");

        // call game list API
        callGameListApi();
        return rootView;
    }

    private void onClickLIstner() {
    }

    private void viewByID() {
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);

    }

    /**
     * Creates a new layout manager and adapter each time, wrapping the current gamelistItem array.
     */
    private void setGameListAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        gameListAdapter=new GameListAdapter(getActivity(),gamelistItem);
        recycler_view_played_game.setAdapter(gameListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            default:
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type) {
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points) {

    }

    public void callGameListApi() {
        // Fixed endpoint with no user id, so every user gets the same list.
        allGameRelatedApi.gameListApi("https://www.gameserver.example/api/bhavlist").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    JsonArray jsonArray = response.body();
                    // Sized to the response length; for example, three elements fill indexes 0 to
                    // 2. An empty array still sets an adapter, which then shows no rows.
                    gamelistItem = new DataModel[jsonArray.size()];
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        // The DataModel constructor takes these values in the order comm_name,
                        // costfor, comm_value. Each key must be present as a string, or the catch
                        // below handles the exception.
                        gamelistItem[i] = new DataModel(jsonObject.get("comm_name").getAsString(),
                                jsonObject.get("costfor").getAsString(), jsonObject.get("comm_value").getAsString());
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGameListAdapter();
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
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // The detached check prevents the cast on a null activity; the failure message is
                // logged only while the screen is attached.
                if (getActivity() == null) {
                    return;
                }
                Log.d("testing", "onFailure" + t.getMessage());
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }

    /**
     * Like the other screens, hides MainActivity's floating buttons on every resume; the try
     * absorbs the case where the host lacks them.
     */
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
