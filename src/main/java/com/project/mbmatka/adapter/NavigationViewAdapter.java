/*
 * Fills a navigation list from an array of icon and name pairs. Each row tap goes to the
 * OnClickNavigation callback with the row's position. Rows only show data; the callback decides
 * what a tap does.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.interfaces.OnClickNavigation;

public class NavigationViewAdapter  extends RecyclerView.Adapter<NavigationViewAdapter.UploadImageViewHolder>  {

    Context context;
    OnClickNavigation onClickNavigation;
    /**
     * Rows come from this array: its length is the item count, and each element supplies the icon
     * resource id and the label for its position.
     */
    DataModel []data= null;

    private LayoutInflater mInflater;

    public NavigationViewAdapter(Context context, DataModel []data, OnClickNavigation onClickNavigation)
    {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.onClickNavigation=onClickNavigation;
        this.data=data;

    }

    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = mInflater.inflate(R.layout.list_view_item_row, parent, false);

        return new UploadImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(UploadImageViewHolder holder, final int position)
    {
        try {

            // If reading the item fails, the error is logged and the click listener below is still
            // attached, so the row stays tappable.
            DataModel navigationItem = data[position];

            holder.imageViewIcon.setImageResource(navigationItem.icon);
            holder.textViewName.setText(navigationItem.name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The listener is set on the whole row on each bind and replaces the earlier one, so a
        // recycled row reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onClickNavigation.onClickNavigationItem(context,position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return data.length;
    }




    public class  UploadImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        View itemView;
        ImageView imageViewIcon;
        TextView textViewName;
        LinearLayout linear_layout_navi;

        public UploadImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageViewIcon=itemView.findViewById(R.id.imageViewIcon);
            textViewName=itemView.findViewById(R.id.textViewName) ;

        }

        public void onClickListner()
        {

        }

        @Override
        public void onClick(View v) {

            v.getId();
        }
    }

}
