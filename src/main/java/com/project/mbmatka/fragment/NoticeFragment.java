/*
 * Shows one notice message fetched from the server. onCreateView looks up the text view, creates
 * the Retrofit service, shows the activity's progress dialog and enqueues the request. The
 * response handler puts the message field of the returned object into the text view and dismisses
 * the dialog. Resuming this screen hides the activity's call and chat floating buttons.
 */
package com.project.mbmatka.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.SingleGameActivity;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {

    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    TextView game_notice_txt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_notice, container,false);
        viewByID();
        // Must be set before callNoticeApi below uses it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        callNoticeApi();
        return rootView;
    }

    private void viewByID() {
        game_notice_txt = rootView.findViewById(R.id.game_notice_txt);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.whats_app_img_btn:
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context mContext, int pos, String action) {

        // Starts SingleGameActivity with no extras, unlike HomeFragment, which passes GAMENAME.
        Intent single_game_intent = new Intent(getActivity(),SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context mContext, int pos, String action,String game_points) {

    }


    public void callNoticeApi() {



        // The body is a single JSON object whose message field is shown as the notice text.
        allGameRelatedApi.callNoticeApi("https://www.market.example/api/newsupdates/news_updates").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The callback can arrive after the fragment has left its activity; returning here
                // avoids the MainActivity casts below.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JsonObject jsonObject = response.body();
                    // The text is set through runOnUiThread because views must only be changed on
                    // the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            game_notice_txt.setText(jsonObject.get("message").getAsString());
                        }
                    });
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }catch (Exception e)
                {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                    // Both the success path and the exception path dismiss the dialog; when
                    // parsing fails, the notice view keeps whatever text it already had.
                    Log.d("testing","Exception====="+"Notic"+e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure, only the dialog is dismissed and the notice text is left unchanged.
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

        // Hides the call and chat floating buttons; HomeFragment shows them again when it resumes.
        try
        {
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }
}
