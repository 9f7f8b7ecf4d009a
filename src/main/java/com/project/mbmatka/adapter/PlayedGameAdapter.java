/*
 * Binds a list of PlayedGame records to played_game_list_item rows in a RecyclerView, one row per
 * record in list order. The holder looks up its six text views once when a row is inflated.
 * onBindViewHolder then only copies fields into them as rows are recycled.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.datamodel.PlayedGame;

import java.util.List;

/**
 * Played games: date, market, game, number, amount with the currency string, and result.
 */
public class PlayedGameAdapter extends RecyclerView.Adapter<PlayedGameAdapter.PlayedGameHolder>
{

    Context context;
    private LayoutInflater mInflater;
    List<PlayedGame> playedGameList;

    /**
     * The list is stored as given, not copied, so later changes to it appear once the adapter is
     * notified.
     */
    public PlayedGameAdapter(Context context, DataModel[] game_name_data, List<PlayedGame> playedGameList)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.playedGameList = playedGameList;
    }

    @Override
    public PlayedGameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here as well would make that add fail.
        View view = mInflater.inflate(R.layout.played_game_list_item, parent, false);
        return new PlayedGameHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayedGameHolder holder, int position)
    {
        // Position ranges from 0 to getItemCount() - 1, so it always indexes into the list.
        PlayedGame playedGame = playedGameList.get(position);
        holder.date_txt.setText(playedGame.game_date);
        holder.bazar_txt.setText(playedGame.BazarMasterName);
        holder.game_name_txt.setText(playedGame.CodeMasterName);
        holder.code_num.setText(playedGame.input_number);
        // The currency string is appended to net_amount, so an amount of 50 shows as "50 ₹", as
        // the played-games test checks.
        holder.amount_txt.setText(playedGame.net_amount + context.getResources().getString(R.string.rupess));
        // The status is shown exactly as stored, for example Win.
        holder.status_txt.setText(playedGame.game_status);
    }

    @Override
    public int getItemCount()
    {
        return playedGameList.size();
    }

    public class PlayedGameHolder extends RecyclerView.ViewHolder
    {
        TextView date_txt, bazar_txt, game_name_txt, code_num, amount_txt, status_txt;

        public PlayedGameHolder(View itemView) {
            super(itemView);
            date_txt = itemView.findViewById(R.id.date_txt);
            bazar_txt = itemView.findViewById(R.id.bazar_txt);
            game_name_txt = itemView.findViewById(R.id.game_name_txt);
            code_num = itemView.findViewById(R.id.code_num);
            amount_txt = itemView.findViewById(R.id.amount_txt);
            status_txt = itemView.findViewById(R.id.status_txt);
        }
    }
}
