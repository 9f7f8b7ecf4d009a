/*
 * Shows the user's deposit and withdrawal requests as numbered rows of date, narration, type,
 * status and amount. onBindViewHolder reads every field from the list item at the row's position
 * and turns the one-letter status code into a word. Any exception while binding is logged and
 * stops filling that row where it failed.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.DepositAndWithdrawal;

import java.util.List;

public class DepositWithdrawalAdapter extends RecyclerView.Adapter<DepositWithdrawalAdapter.DepositWithdrwalHolder>
{

    Context context;
    private LayoutInflater mInflater;
    /**
     * Caller's list, read by position; the item count follows its current size.
     */
    List<DepositAndWithdrawal> depositAndWithdrawalList;

    public DepositWithdrawalAdapter(Context context, List<DepositAndWithdrawal> depositAndWithdrawalList)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.depositAndWithdrawalList=depositAndWithdrawalList;

    }

    @Override
    public DepositWithdrwalHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.deposit_withdrawal_list_item, parent, false);
        return new DepositWithdrwalHolder(view);

    }

    @Override
    public void onBindViewHolder(DepositWithdrwalHolder holder, int position)
    {
        try
        {
            // Serial numbers are one-based, so the row at position 0 shows "1".
            holder.serial_no_txt.setText("" + (position + 1));
            holder.date_txt.setText(depositAndWithdrawalList.get(position).request_date);
            holder.narration_txt.setText(depositAndWithdrawalList.get(position).narretion);
            holder.dw_txt.setText(depositAndWithdrawalList.get(position).deposit_widthdro);

            // Only "N" and "C" are recognised; every other code, including an empty one, shows
            // "Reject". A null status throws here, so this bind then writes neither the status nor
            // the amount view.
            if (depositAndWithdrawalList.get(position).status.equals("N")) {
                holder.status_txt.setText("Pending");
            } else if (depositAndWithdrawalList.get(position).status.equals("C")) {
                holder.status_txt.setText("Confirm");
            } else {
                holder.status_txt.setText("Reject");
            }

            // The amount text comes first and the app's rupess string resource is appended to it,
            // so "500" is shown as "500" followed by that string.
            holder.amount_txt.setText(depositAndWithdrawalList.get(position).request_amt + context.getResources().getString(R.string.rupess));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return depositAndWithdrawalList.size();
    }

    public class  DepositWithdrwalHolder extends RecyclerView.ViewHolder
    {
        View itemView;
        TextView date_txt,serial_no_txt,narration_txt,status_txt,amount_txt,dw_txt;
        /**
         * Looked up here, but no method in this adapter writes to it.
         */
        LinearLayout linear_layout_top;

        public DepositWithdrwalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            linear_layout_top=itemView.findViewById(R.id.linear_layout_top);
            date_txt=itemView.findViewById(R.id.date_txt) ;
            serial_no_txt=itemView.findViewById(R.id.serial_no_txt) ;
            narration_txt=itemView.findViewById(R.id.narration_txt) ;
            status_txt=itemView.findViewById(R.id.status_txt) ;
            amount_txt=itemView.findViewById(R.id.amount_txt) ;
            dw_txt=itemView.findViewById(R.id.dw_txt) ;
        }


    }
}
