/*
 * Gives every screen a shared set of helpers to inherit: one reusable progress dialog, a custom
 * message dialog, dial and chat intents built from the contact_no string, and the net-balance
 * fetch. A screen calls setProgressforSignup before a request and dismisses progressDialog when
 * the request ends. The tests treat that field being null or hidden as the sign that a screen has
 * loaded. callNetBalanceApi reads the stored user's id, so a UserDetail row must exist first. The
 * balance it receives is cached under NETBALANCE through PreferencesManager and then written into
 * the given TextView by setNetBalance.
 */
package com.project.mbmatka;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.mbmatka.api.ApiUtils;
import com.project.mbmatka.datamodel.UserDetail;
import com.project.mbmatka.helper.PreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every screen shares: the progress and message dialogs, the contact intents and the user's
 * net balance.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String AUTH_KEY = "mbmatka-app";
    /**
     * Created on the first setProgressforSignup call and reused after that. It stays null until
     * then, which waitUntilLoaded in the tests counts as loaded.
     */
    public ProgressDialog progressDialog;
    /**
     * The OK listener reads this field when it is tapped, so it closes whichever dialog was built
     * here most recently.
     */
    public AlertDialog alert_dialog_new;

    /**
     * Shows the progress dialog with this message. One dialog serves the screen, so each dismiss
     * closes it whichever request showed it.
     */
    public void setProgressforSignup(String message) {
        // Created once with cancelling disabled, so the back key and outside taps leave it open;
        // only a dismiss call closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Shows the server's or the screen's message: type "success" gets a green header with the done
     * mark, any other type a red one. OK closes it.
     */
    public void messageAlertDialogBox(Context context, String message, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertLayout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        builder.setView(alertLayout);
        TextView msg_txt = alertLayout.findViewById(R.id.msg_txt);
        TextView ok_txt = alertLayout.findViewById(R.id.ok_txt);
        ImageView done_img_btn = alertLayout.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header = alertLayout.findViewById(R.id.linear_layout_header);
        msg_txt.setText(message);
        // Hiding the cancel text leaves OK as the only button.
        alertLayout.findViewById(R.id.cancel_txt).setVisibility(View.GONE);
        // The comparison is exact, so "Success" or any other string takes the red branch.
        if (type.equals("success")) {
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
            done_img_btn.setVisibility(View.VISIBLE);
        } else {
            linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog_new.dismiss();
            }
        });
        // The listener above only reads the field when tapped, and by then the field holds this
        // dialog.
        alert_dialog_new = builder.create();
        alert_dialog_new.show();
    }

    public void callPhoneIntent() {
        // ACTION_DIAL fills in the dialer without placing the call, so no call permission is
        // needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_no))));
    }

    public void openWhatsapp() {
        // Opens the chat link for the same contact number in whatever app handles the view intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + getString(R.string.contact_no))));
    }

    /**
     * Fetches the user's ledger for its NetBalance, keeps it as NETBALANCE and shows it.
     */
    public void callNetBalanceApi(final Context context, final TextView balance_txt) {
        // The ledger address is absolute and built from the user id, so the client's base address
        // plays no part. When mbmatka.api is set, ApiUtils still swaps the scheme, host and port.
        // UserDetail.getUser() must return a row, or this line throws before any request is sent.
        ApiUtils.callGamerelatedApi().gameLedgerApiCall("https://www.gameserver.example/api/ledger/" + UserDetail.getUser().user_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // On an HTTP error body() is null, and a missing NetBalance key makes get
                    // return null. Either case throws here and is caught below, so the stored and
                    // the shown balance stay as they were.
                    String net_balance = response.body().get("NetBalance").getAsString();
                    PreferencesManager.setPreferenceByKey(context, "NETBALANCE", net_balance);
                    setNetBalance(net_balance, balance_txt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * A null value leaves the text as it was. Otherwise the currency string is appended, giving
     * text such as "50 ₹" as the tests expect.
     */
    public void setNetBalance(String net_balance, TextView balance_txt) {
        if (net_balance != null) {
            balance_txt.setText(net_balance + getResources().getString(R.string.rupess));
        }
    }
}
