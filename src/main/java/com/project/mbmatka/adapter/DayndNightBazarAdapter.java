/*
 * Fills each row of a market list with the market's name and a number line built from its open and
 * close results. onBindViewHolder turns each item's open and close values into JSON text and reads
 * the "akar" and "pati" parts of each. It then picks a display pattern from which of the four
 * parts hold the text "null". Parts it cannot read stay null, and a comparison that meets one can
 * end in the NullPointerException handler. No click handling is set.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.BazarNewsData;

import java.util.List;

import org.json.JSONObject;

public class DayndNightBazarAdapter extends RecyclerView.Adapter<DayndNightBazarAdapter.GameNameHolder>
{

    Context context;
    private LayoutInflater mInflater;
    /**
     * Caller's list, read by position on every bind; its current size is the item count.
     */
    List<BazarNewsData> bazarNewsDataList;

    public DayndNightBazarAdapter(Context context, List<BazarNewsData> bazarNewsDataList)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.bazarNewsDataList=bazarNewsDataList;

    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
            View view = mInflater.inflate(R.layout.day_night_bazar_item, parent, false);
            return new GameNameHolder(view);

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position)
    {

        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).market_name);
        // These start as null so that a failed parse can be told apart from a value the server
        // sent as JSON null. org.json's getString returns a JSON null as the text "null", which is
        // what the checks below compare against.
        String open_akar=null,open_pati=null,close_akar=null,close_pati=null;
        try {
            // The open value is turned into text and parsed again. A missing key or text that is
            // not a JSON object throws here, is logged, and leaves the unread open parts null.
            JSONObject jsonObject = new JSONObject(bazarNewsDataList.get(position).open.toString());
            Log.e("testing", "OPEN------" + jsonObject.toString());
            open_akar = jsonObject.getString("akar");
            open_pati = jsonObject.getString("pati");
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(bazarNewsDataList.get(position).close.toString());

            close_akar = jsonObject.getString("akar");
            close_pati = jsonObject.getString("pati");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try
        {
            // Each missing part is shown as X characters of its width: three for a pati and one
            // for an akar. Example with every part present: open pati "123", open akar "5", close
            // akar "8" and close pati "369" reach the final branch as "123-5 8-369".
            if(open_pati.equals("null") && open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null"))
            {
                holder.bazar_news_num.setText("XXX-X X-XXX");
            }
           else if(open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null"))
            {
                // Example: open akar "5", close akar "8" and close pati "369" with no open pati
                // gives "XXX-5 8-369".
                holder.bazar_news_num.setText("XXX-"+open_akar+" "+close_akar+"-"+close_pati);
            }

            else if(open_pati.equals("null") && open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null"))
            {
                holder.bazar_news_num.setText("XXX-X " + close_akar + "-" + close_pati);
            }

            else if(!open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && close_akar.equals("null"))
            {
                // Example: open pati "123", open akar "5" and close pati "369" with no close akar
                // gives "123-5 X-369".
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + " X-" + close_pati);
            }

            else if(!open_pati.equals("null") && !open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null"))
            {
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + " X-XXX");
            }

            else if(open_pati.equals("null") && open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null"))
            {
                holder.bazar_news_num.setText("XXX-X "+ close_akar + "-" + close_pati);
            }

            else
            {
                // Any mix not matched above falls through to here. Example: open pati "123", open
                // akar "null", close akar "8" and close pati "369" prints "123-null 8-369".
                holder.bazar_news_num.setText(open_pati + "-" + open_akar+" "+close_akar + "-" + close_pati);
            }
        }

        catch (NullPointerException e)
        {
            // Reached when a comparison above runs on a part left null by a failed parse, so the
            // row shows the fully masked pattern.
            holder.bazar_news_num.setText("XXX-X X-XXX");

            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }

    public class  GameNameHolder extends RecyclerView.ViewHolder
    {

        View itemView;
        TextView bazar_news_num,bazar_name_txt;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bazar_news_num=itemView.findViewById(R.id.bazar_news_num) ;
            bazar_name_txt=itemView.findViewById(R.id.bazar_name_txt) ;
        }


    }


}
