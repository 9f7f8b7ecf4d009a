/*
 * Shows ledger entries as numbered rows of narration and amount, read from a list by position.
 * setList swaps in a new list and redraws every row, and the item count always follows the list
 * held at that moment.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.GameLedger;

import java.util.List;

public class GameLederAdapter extends RecyclerView.Adapter<GameLederAdapter.UploadImageViewHolder>
{

    Context context;
    private List<GameLedger> gameLedgerListe;
    private LayoutInflater mInflater;


    public GameLederAdapter(Context context, List<GameLedger> gameLedgerListe)
    {
        this.context = context;
        this.gameLedgerListe = gameLedgerListe;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.game_ledger_list_item, parent, false);

        return new UploadImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(UploadImageViewHolder holder, int position)
    {
        try
        {
            // One-based serial number: position 2 shows "3".
            holder.serial_no_txt.setText("" + (position + 1));
            holder.bazar_txt.setText(gameLedgerListe.get(position).tr_narretion);
            // The view with id date_txt receives the entry's amount with the rupess string
            // resource appended, not a date.
            holder.date_txt.setText(gameLedgerListe.get(position).tr_amount + context.getResources().getString(R.string.rupess));
        }
        catch (Exception e) {
            // A failure is logged and leaves the views not yet set in this row as they were.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return gameLedgerListe.size();
    }

    public void setList(List<GameLedger> gameLedgerList)
    {
        // The new list is not compared with the old one, so notifyDataSetChanged is what makes
        // every row bind again from it.
        gameLedgerListe = gameLedgerList;
        notifyDataSetChanged();



    }



    public class  UploadImageViewHolder extends RecyclerView.ViewHolder
    {
        View itemView;
        TextView serial_no_txt,date_txt,bazar_txt;
        public UploadImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            serial_no_txt=itemView.findViewById(R.id.serial_no_txt) ;
            date_txt=itemView.findViewById(R.id.date_txt) ;
            bazar_txt=itemView.findViewById(R.id.bazar_txt) ;

        }


    }

}
