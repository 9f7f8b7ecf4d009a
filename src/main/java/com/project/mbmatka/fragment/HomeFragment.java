/*
 * Builds the home screen from two lists: a fixed list of five game types and a list of market news
 * fetched from the server. onCreateView looks up the views, attaches listeners, fills the game
 * list, shows the activity's progress dialog and starts the news request; a pull-to-refresh
 * repeats only the request. The success handler deletes every stored BazarNewsData row and saves
 * the parsed entries. setAdapterDayNightBazar then builds the news list by reading storage rather
 * than the response itself. The fragment casts its activity to MainActivity for the dialog, the
 * balance refresh, the chat action and the floating buttons.
 */
package com.project.mbmatka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.SingleGameActivity;
import com.project.mbmatka.adapter.DayndNightBazarAdapter;
import com.project.mbmatka.adapter.GameNameAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.BazarNewsData;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for view clicks, game-list taps and pull-to-refresh.
 */
public class HomeFragment extends Fragment implements  View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Holds the inflated layout so that viewByID can look up child views after onCreateView has
     * set it.
     */
    View rootView;
    RecyclerView recycler_view_game_name,recycler_view_day_night;
    ImageButton whats_app_img_btn;
    TextView mobile_num_txt;

    /**
     * Retrofit service from ApiUtils. It is assigned in onCreateView before the first request, so
     * callGameNewsApi must not run before that.
     */
    AllGameRelatedApi callGamerelatedApi;

    /*  ModelArray   */
    DataModel[] game_name_data;
    /**
     * Rows read back from storage after a successful news response; it stays null until the first
     * one arrives.
     */
    List<BazarNewsData> bazarNewsDataList;

    /*  Adapter Variables  */
    GameNameAdapter gameNameAdapter;
    DayndNightBazarAdapter dayndNightBazarAdapter;
    SwipeRefreshLayout swiperefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // The views must be looked up before listeners are attached and before the adapter setup
        // touches the RecyclerView.
        viewByID();
        onClickLIstner();

        callGamerelatedApi = ApiUtils.callGamerelatedApi();
        setGameNameAdapter();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait...");
        // The request is asynchronous, so the view is returned at once; the dialog shown just
        // above is dismissed in either callback.
        callGameNewsApi();
        return rootView;
    }

    private void onClickLIstner() {
        mobile_num_txt.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(this);
    }

    private void viewByID() {
        recycler_view_game_name = rootView.findViewById(R.id.recycler_view_game_name);
        recycler_view_day_night = rootView.findViewById(R.id.recycler_view_day_night);
        whats_app_img_btn = rootView.findViewById(R.id.whats_app_img_btn);
        mobile_num_txt = rootView.findViewById(R.id.mobile_num_txt);
        swiperefresh = rootView.findViewById(R.id.swiperefresh);

    }

    /**
     * Five fixed entries. The tapped position indexes this same array in onClickHomeScreenItem, so
     * their order decides which name is sent; for example, position 1 sends Jodi.
     */
    private void setGameNameAdapter() {
        game_name_data = new DataModel[5];
        game_name_data[0] = new DataModel("Single");
        game_name_data[1] = new DataModel("Jodi");
        game_name_data[2] = new DataModel("Single Patti");
        game_name_data[3] = new DataModel("Double Patti");
        game_name_data[4] = new DataModel("Triple Patti");
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_game_name.setLayoutManager(llm);
        // Nested scrolling is turned off so this list does not run its own nested scroll inside an
        // enclosing scroll container.
        recycler_view_game_name.setNestedScrollingEnabled(false);
        // Passes this fragment as the target for item taps.
        gameNameAdapter = new GameNameAdapter(getActivity(),game_name_data,HomeFragment.this);
        recycler_view_game_name.setAdapter(gameNameAdapter);
    }
    /**
     * Called only from the success path, after rows are saved. Each call creates a new layout
     * manager and adapter rather than updating the existing ones.
     */
    private void setAdapterDayNightBazar() {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_day_night.setLayoutManager(llm);
        recycler_view_day_night.setNestedScrollingEnabled(false);
        // Reads every stored news row, which after a full parse are the rows the response handler
        // just saved.
        bazarNewsDataList = BazarNewsData.getAllBazarNews();
        dayndNightBazarAdapter = new DayndNightBazarAdapter(getActivity(),bazarNewsDataList);
        recycler_view_day_night.setAdapter(dayndNightBazarAdapter);
    }

    @Override
    public void onClick(View view) {
        // The number text and the chat button both lead to the same activity action.
        switch (view.getId())
        {
            case R.id.mobile_num_txt:
            case R.id.whats_app_img_btn:
                ((MainActivity)getActivity()).openWhatsapp();
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context mContext, int pos, String action) {
        // pos indexes the five-entry array, so it must lie in 0 to 4.
        DataModel data = game_name_data[pos];
        Intent single_game_intent = new Intent(getActivity(),SingleGameActivity.class);
        // The game name travels under the key GAMENAME for SingleGameActivity to read.
        single_game_intent.putExtra("GAMENAME",data.name);
        startActivity(single_game_intent);
    }

    /**
     * Required by the callback interface; a game-number tap does nothing on this screen.
     */
    @Override
    public void onClickOnGameNumber(Context mContext, int pos, String action,final String game_points) {

    }


    /** CATLL HOME SCREEN  API FOR UPDATE NEWS**/
    private void callGameNewsApi() {

        // The body is a JSON array of markets, each with a market_name string and open and close
        // objects.
        callGamerelatedApi.callMarketNewsApi("https://market.example/api/bazarnews").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The callback can arrive after the fragment has left its activity; returning here
                // avoids the MainActivity casts below.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // Clears all stored news rows first so that the saved set matches this
                    // response. A failure here is only logged, and parsing still goes ahead.
                    new Delete().from(BazarNewsData.class).execute();

                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                try {
                    // A null body, a non-object element or a missing field throws into the catch
                    // below. Rows saved before that point stay in storage, and the list is not
                    // rebuilt.
                    JsonArray jsonArray =  response.body();
                    for(int i=0;i<jsonArray.size();i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        Log.e("testing", "JSONOBJ====" + jsonObject);

                        BazarNewsData bazarNewsData = new BazarNewsData();
                        bazarNewsData.market_name = jsonObject.get("market_name").getAsString();

                        JsonObject jsonObjOpen = jsonObject.getAsJsonObject("open");
                        Log.d("testing","JSONOBJ===="+jsonObjOpen.toString());
                        // open and close are stored as serialized JSON text rather than split into
                        // fields.
                        bazarNewsData.open = jsonObjOpen.toString();

                        JsonObject jsonObjClose = jsonObject.getAsJsonObject("close");
                        Log.d("testing","JSONOBJ===="+jsonObjClose.toString());
                        bazarNewsData.close = jsonObjClose.toString();
                        // Each entry is saved as soon as it is parsed.
                        bazarNewsData.save();
                    }

                    setAdapterDayNightBazar();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();

                // After the news loads, asks the activity to refresh the balance shown in its
                // balance_txt. Errors are only logged, so the refresh indicator below is still
                // cleared.
                try
                {
                    ((MainActivity)getActivity()).callNetBalanceApi(getActivity(),((MainActivity)getActivity()).balance_txt);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                /** STOP REFRESHING EVEN FINISH REFRESHING **/
                try {
                    // Runs on both the first load and a pull-to-refresh.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                t.printStackTrace();
                /** STOP REFRESHING EVEN FINISH REFRESHING **/
                try {
                    // On failure, the stored news and the current list are left unchanged; only
                    // the indicator and the dialog are cleared.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Repeats only the request. Unlike onCreateView, it shows no progress dialog, but both
        // callbacks still call dismiss on the activity's dialog.
        callGameNewsApi();
    }



    @Override
    public void onResume() {
        super.onResume();

        // Shows the activity's call and chat floating buttons each time this screen resumes.
        // NoticeFragment hides them on its own resume, so the fragment that resumed last decides
        // whether they are visible.
        try
        {
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }


}
