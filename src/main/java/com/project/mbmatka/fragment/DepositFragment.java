/*
 * Shows a form for sending a deposit or withdrawal request and lists the user's past requests
 * below it. onCreateView binds the views, fills the contact labels, reads the checked radio
 * button, shows MainActivity's progress dialog and then loads the history from the server. The
 * history callback replaces the user's locally stored DepositAndWithdrawal rows with the response,
 * rebuilds the list from that local store, and dismisses the dialog. Submitting re-reads the radio
 * choice into dndw and sends the request; an "OK" status reloads the history. Because dndw is
 * shared state, setUIRadioButton must run before callDepositWithdrwalApi.
 */
package com.project.mbmatka.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.mbmatka.MainActivity;
import com.project.mbmatka.R;
import com.project.mbmatka.adapter.DepositWithdrawalAdapter;
import com.project.mbmatka.api.AllGameRelatedApi;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.DepositAndWithdrawal;
import com.project.mbmatka.datamodel.UserDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DepositFragment extends Fragment implements View.OnClickListener {
    View rootView;
    TextView txt_one,txt_two,txt_three,txt_four,txt_five,bank_holder_name_txt, account_num_txt, bank_name_txt, ifsc_code_txt;
    RadioGroup radiodw;
    EditText acc_no_edittext, comment_edittext;
    Button submit_btn;
    RadioButton radioButton;
    AllGameRelatedApi allGameRelatedApi;
    RecyclerView recycler_view_played_game;

    List<DepositAndWithdrawal> depositAndWithdrawalList;
    DepositWithdrawalAdapter depositWithdrawalAdapter;
    /**
     * Text of the checked radio button; callDepositWithdrwalApi compares it with "Deposit" to pick
     * the request type.
     */
    String dndw;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.deposit_fragment,container,false);
        // viewByID must run first, because the listener, label and radio steps that follow all
        // dereference the bound views.
        viewByID();
        onClickLIstner();
        setTextColor();
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        setUIRadioButton();
        ((MainActivity)getActivity()).setProgressforSignup("Please wait....");
        getAllUserDepositApi();
        return rootView;
    }

    /**
     * Precondition: a button in radiodw is already checked when this runs, because the checked id
     * is used directly to look up the button.
     */
    private void setUIRadioButton() {
        // get selected radio button from radioGroup
        int selectedId = radiodw.getCheckedRadioButtonId();

        // find the radiobutton by returned id
         radioButton = rootView.findViewById(selectedId);
        dndw = radioButton.getText().toString();
    }

    private void onClickLIstner() {
        submit_btn.setOnClickListener(this);
    }

    private void viewByID() {
        txt_one = rootView.findViewById(R.id.txt_one);
        txt_two = rootView.findViewById(R.id.txt_two);
        txt_three = rootView.findViewById(R.id.txt_three);
        txt_four = rootView.findViewById(R.id.txt_four);
        txt_five = rootView.findViewById(R.id.txt_five);
        bank_holder_name_txt=rootView.findViewById(R.id.bank_holder_name_txt);
        account_num_txt=rootView.findViewById(R.id.account_num_txt);
        bank_name_txt=rootView.findViewById(R.id.bank_name_txt);
        ifsc_code_txt=rootView.findViewById(R.id.ifsc_code_txt);
        radiodw = rootView.findViewById(R.id.radiodw);
        acc_no_edittext = rootView.findViewById(R.id.acc_no_edittext);
        comment_edittext=rootView.findViewById(R.id.comment_edittext);
        submit_btn=rootView.findViewById(R.id.submit_btn);
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_btn:
                // Only the account field is required; an empty comment is sent as an empty string.
                if (acc_no_edittext.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
                }else {
                    ((MainActivity)getActivity()).setProgressforSignup("Please Wait....");
                    // Re-reads the radio group so the request uses the choice at submit time
                    // rather than the one read in onCreateView.
                    setUIRadioButton();
                    callDepositWithdrwalApi();
                }
                break;

            default:
                break;
        }
    }

    private void callDepositWithdrwalApi() {
        // Only the exact label "Deposit" maps to "d"; any other label maps to "w". For example, a
        // button labelled "Withdrawal" sends "w".
        String dw = "";
        if (dndw.equals("Deposit")){
            dw = "d";
        }else {
            dw= "w";}

    // Arguments in order: account field text, current user id, type code, MainActivity's AUTH_KEY,
    // comment text.
    allGameRelatedApi.calldepositAndWithdrawalApi(acc_no_edittext.getText().toString(),
            UserDetail.getUser().user_id,dw,((MainActivity)getActivity()).AUTH_KEY,comment_edittext.getText().toString()).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // If the fragment is detached, the callback returns before touching the activity, and
            // the dialog is not dismissed here.
            if (getActivity() == null) {
                return;
            }
            // A null body or a missing "status" or "message" key throws inside this try, and the
            // exception is logged, so the dismiss after the block still runs.
            try {
                JsonObject result = response.body();
                if (result.get("status").getAsString().equals("OK")) {
                    ((MainActivity) getActivity()).messageAlertDialogBox(getActivity(), result.get("message").getAsString(), "success");
                    // A successful request reloads the history, which also clears both input
                    // fields through setDWAdapter.
                    getAllUserDepositApi();
                }else {
                    ((MainActivity) getActivity()).messageAlertDialogBox(getActivity(), result.get("message").getAsString(), "failed");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity)getActivity()).progressDialog.dismiss();
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            t.printStackTrace();
            // This path has no detached check, so the try absorbs the failure when getActivity()
            // is not a usable MainActivity.
            try {
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    });
    }

    /**
     * Builds the list from the local table rather than the network response, so it shows whatever
     * getAllUserDepositApi last saved for this user. A new layout manager and adapter are created
     * on every call.
     */
    private void setDWAdapter(){
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        // Turning off nested scrolling stops the list from sending nested scroll events to a
        // scrolling parent.
        recycler_view_played_game.setNestedScrollingEnabled(false);
        depositAndWithdrawalList= DepositAndWithdrawal.getDepositAndByUserId(UserDetail.getUser().user_id);
        depositWithdrawalAdapter = new DepositWithdrawalAdapter(getActivity(),depositAndWithdrawalList);
        recycler_view_played_game.setAdapter(depositWithdrawalAdapter);

        // Clears the inputs after every history load, including the first load on screen creation.
        setEmptyTextBoxes();
    }

    private void setEmptyTextBoxes() {
        acc_no_edittext.setText("");
        comment_edittext.setText("");
    }

    /**
     * The endpoint path ends with the current user's id, so the response holds only that user's
     * requests.
     */
    private void getAllUserDepositApi() {
        allGameRelatedApi.callAllUserDepositApi("https://www.gameserver.example/api/userdeposites/" + UserDetail.getUser().user_id).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) {
                    return;
                }
                JsonArray result = response.body();
                // A missing body, as on a non-success HTTP code, is sent to onFailure wrapped in
                // an HttpException, so both paths share the same dialog dismissal.
                if (result == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Old rows for this user are deleted before inserting, so repeated loads do
                    // not stack copies of the same history.
                    DepositAndWithdrawal.deleteBydwByUserId(UserDetail.getUser().user_id);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Each element must carry request_amt, narretion, status, request_date and
                // deposit_widthdro as strings. user_id is taken from the current user, not from
                // the response.
                for (int i = 0; i < result.size(); i++){
                    JsonObject jsonObject = result.get(i).getAsJsonObject();

                    DepositAndWithdrawal depositAndWithdrawal=new DepositAndWithdrawal();
                    depositAndWithdrawal.request_amt=jsonObject.get("request_amt").getAsString();
                    depositAndWithdrawal.narretion=jsonObject.get("narretion").getAsString();
                    depositAndWithdrawal.user_id= UserDetail.getUser().user_id;
                    depositAndWithdrawal.status=jsonObject.get("status").getAsString();
                    depositAndWithdrawal.request_date=jsonObject.get("request_date").getAsString();
                    depositAndWithdrawal.deposit_widthdro=jsonObject.get("deposit_widthdro").getAsString();
                    depositAndWithdrawal.save();
                }
                // Runs after every row is saved, so the adapter reads the fresh rows.
                setDWAdapter();
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                t.printStackTrace();
                try {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides MainActivity's two floating buttons each time this screen resumes. The try absorbs the
     * failure if the host is not MainActivity or the buttons are not set.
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

    /**
     * Each label gets a heading in a set font colour, two line breaks, and then the same
     * contact_no string. Html.fromHtml turns the markup into styled text.
     */
    private void setTextColor() {
        txt_one.setText(Html.fromHtml("<font color=#e11e21>Tez -</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_two.setText(Html.fromHtml("<font color=#e11e21>WhatsApp -</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_three.setText(Html.fromHtml("<font color=#e11e21>Phone Pe -</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_four.setText(Html.fromHtml("<font color=#e11e21>Bhim -</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_five.setText(Html.fromHtml("<font color=#e11e21>Airtel Money -</font><br><br>"+getResources().getString(R.string.contact_no)));
    }
}
