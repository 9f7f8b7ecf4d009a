/*
 * Lists game names from a fixed array as tappable cards. Each tap goes to the
 * OnClickHomeScreenItem callback with the tag "GAMENAME" and the row's position. The callback gets
 * only the position, so it needs the same array order to map a tap back to an item.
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
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

public class GameNameAdapter extends RecyclerView.Adapter<GameNameAdapter.GameNameHolder>
{

    Context context;
    DataModel[] game_name_list;
    private LayoutInflater mInflater;
    OnClickHomeScreenItem onClickHomeScreenItem;

    public GameNameAdapter(Context context, DataModel[] game_name_list,OnClickHomeScreenItem onClickHomeScreenItem)
    {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem=onClickHomeScreenItem;

    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

      View view = mInflater.inflate(R.layout.game_name_list_item, parent, false);
       return new GameNameHolder(view);

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position)
    {

        // The caller's array is indexed directly, so changes to its elements show on the next
        // bind.
        final DataModel datamodel = game_name_list[position];

        holder.game_name_txt.setText(datamodel.name);

        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so a recycled card reports its current position.
        holder.game_name_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                 onClickHomeScreenItem.onClickHomeScreenItem(context,position,"GAMENAME");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed at the array's length, because no method here replaces the array.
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
