/*
 * Lists items from a fixed array as display-only rows, each holding one line of text built from
 * the item's costfor, comm_value and name. No click listener is attached.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.DataModel;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameNameHolder>
{

    Context context;
    DataModel[] game_name_list;
    private LayoutInflater mInflater;

    public GameListAdapter(Context context, DataModel[] game_name_list)
    {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);


    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.game_name_list_item, parent, false);
        return new GameNameHolder(view);

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position)
    {

        final DataModel datamodel = game_name_list[position];

        // This stays empty when comm_value is null or cannot be cleaned, so the line still
        // renders.
        String num="";
        try
        {
            // Removes every dot and trims surrounding spaces: " 9.5 " becomes "95".
            num=datamodel.comm_value.replace(".","").trim();
        } catch (Exception e)
        {

        }
        // Example: costfor "10", comm_value "9.5" and name "Single" give "10:95(Single)".
        holder.game_name_txt.setText(datamodel.costfor+":"+num+"("+datamodel.name+")");


    }

    @Override
    public int getItemCount() {
        // This is the array's length, fixed for the adapter's life because no method here replaces
        // the array.
        return game_name_list.length;
    }

    public class  GameNameHolder extends RecyclerView.ViewHolder
    {

        View itemView;
        TextView game_name_txt;
        CardView game_name_cardview;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            game_name_cardview=itemView.findViewById(R.id.game_name_cardview) ;
            game_name_txt=itemView.findViewById(R.id.game_name_txt) ;
        }


    }


}
