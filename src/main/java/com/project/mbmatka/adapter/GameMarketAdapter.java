/*
 * Shows markets as grid cards, each with a name and a closing time. Each card is coloured as
 * closed, selected or open, and taps are reported to the OnClickHomeScreenItem callback. Whether a
 * market is closed is decided once per bind by comparing the current time of day with the item's
 * close_time, both read with the "HH:mm" pattern. setList replaces the list and the selected
 * position together and redraws every card. A selection or a change of time therefore shows only
 * after a rebind.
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
import com.project.mbmatka.datamodel.GameBazar;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameMarketAdapter extends RecyclerView.Adapter<GameMarketAdapter.GameNameHolder> {
    Context context;
    OnClickHomeScreenItem onClickHomeScreenItem;
    List<GameBazar> gameBazarList;
    private LayoutInflater mInflater;
    /**
     * Position of the highlighted card. The value -1 matches no row, so nothing is highlighted
     * until setList passes another value.
     */
    int pos = -1;

    public GameMarketAdapter(Context context, List<GameBazar> gameBazarList, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;

        this.gameBazarList = gameBazarList;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;

    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.demo_recyclerview_grid_layout, parent, false);
        return new GameNameHolder(view);

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {
        holder.game_name_txt.setText(gameBazarList.get(position).BazarMasterName);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        Date EndTime = null;
        Date CurrentTime = null;

        try {
            EndTime = dateFormat.parse(gameBazarList.get(position).close_time);
            // Formatting the current time as "HH:mm" and parsing it back drops the date, so both
            // values fall on the same day and only hours and minutes are compared. Example: a
            // close time of "21:30" counts as closed at 21:31. At exactly 21:30 the market is
            // still open, because after() is strict.
            CurrentTime = dateFormat.parse(dateFormat.format(new Date()));
            if (CurrentTime.after(EndTime)) {
                holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }

        } catch (Exception e) {
            // If close_time does not parse, both dates stay null. The null test on the end time
            // comes first below, so the null current time is never dereferenced.
            e.printStackTrace();
        }
        Date finalEndTime = EndTime;
        Date finalCurrentTime = CurrentTime;
        // A tap on a closed market reports "FAILED" and a tap on an open one reports "MARKET". The
        // times are captured when the row is bound, not when it is tapped. A close time that is
        // missing or does not parse counts as closed.
        holder.game_market_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (finalEndTime == null || finalCurrentTime.after(finalEndTime)) {
                    onClickHomeScreenItem.onClickHomeScreenItem(context, position, "FAILED");
                } else {
                    onClickHomeScreenItem.onClickHomeScreenItem(context, position, "MARKET");
                }
            }
        });
        // Closed wins over selected: a closed card at the selected position still gets the primary
        // colour with white text. Open cards are green with white text when selected and white
        // with green text otherwise. Every branch sets all three colours, so a recycled card keeps
        // none from its earlier row.
        if (finalEndTime == null || finalCurrentTime.after(finalEndTime)) {

            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
            holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));
        } else if (pos == position) {

            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green_color));
            holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
            holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.white));

            holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.green_color));
            holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.green_color));
        }


        DateFormat df = new SimpleDateFormat("HH:mm");
        // Reformats the close time to a 12-hour clock with an AM/PM marker from the default
        // locale, so "21:30" shows as "09:30 PM".
        DateFormat outputformat = new SimpleDateFormat("hh:mm aa");
        // "0:0" is shown blank instead of as midnight. It still parses as 00:00 above, so such a
        // market counts as closed at every minute except 00:00.
        if ("0:0".equals(gameBazarList.get(position).close_time))
        {
            holder.market_time_txt.setText("");
        } else {


            try {
                Date date = df.parse(gameBazarList.get(position).close_time);
                String output = outputformat.format(date);
                holder.market_time_txt.setText(output);
            } catch (Exception pe) {
                // A time that cannot be parsed shows blank rather than the raw text.
                holder.market_time_txt.setText("");
                pe.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return gameBazarList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView game_name_txt;
        TextView market_time_txt;
        CardView game_market_cardview;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            game_market_cardview = itemView.findViewById(R.id.game_market_cardview);
            game_name_txt = itemView.findViewById(R.id.game_name_txt);
            market_time_txt = itemView.findViewById(R.id.market_time_txt);

        }
    }

    /**
     * The list and the selection arrive together; the pos passed here decides which open card is
     * drawn as selected.
     */
    public void setList(List<GameBazar> gameBazarList, int pos) {
        this.gameBazarList = gameBazarList;
        this.pos = pos;
        notifyDataSetChanged();
    }
}
