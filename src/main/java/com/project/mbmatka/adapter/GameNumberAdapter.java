/*
 * Shows a list of numbers, each with an editable points field. The field's value is stored in the
 * GameBox record that has the same PanaMasterKey. Binding reads the stored katamount back into the
 * field. Each edit writes the text to that record, saves it, and reports it to the
 * OnClickHomeScreenItem callback as "GAMEPOINT". The holder itself is the field's TextWatcher.
 */
package com.project.mbmatka.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.project.mbmatka.R;
import com.project.mbmatka.datamodel.GameBox;
import com.project.mbmatka.interfaces.OnClickHomeScreenItem;

import java.util.List;

public class GameNumberAdapter extends RecyclerView.Adapter<GameNumberAdapter.GameNameHolder>
{

    Context context;
    private LayoutInflater mInflater;
    OnClickHomeScreenItem onClickHomeScreenItem;
    List<GameBox> gameBoxList;

    public GameNumberAdapter(Context context, OnClickHomeScreenItem onClickHomeScreenItem, List<GameBox> gameBoxList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        this.gameBoxList = gameBoxList;

    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.code_list_item, parent, false);
        return new GameNameHolder(view);

    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position)
    {
        // Any pananumber that contains a hyphen is shown as "000"; every other value is shown as
        // given.
        if(gameBoxList.get(position).pananumber.contains("-"))
        {
            holder.code_num.setText("000");

        }
        else {
            holder.code_num.setText(gameBoxList.get(position).pananumber);
        }
        // A recycled holder shows the points stored for its new row. Its watcher is off meanwhile,
        // so this is not taken for an edit.
        holder.points_edittext.removeTextChangedListener(holder);
        // The value comes from a fresh lookup by key, not from the list item, so it shows the last
        // saved edit.
        holder.points_edittext.setText(GameBox.getByPanaMasterKey(gameBoxList.get(position).PanaMasterKey).katamount);
        holder.points_edittext.addTextChangedListener(holder);

    }

    @Override
    public int getItemCount() {
        return gameBoxList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder implements TextWatcher
    {

        View itemView;
        TextView code_num;
        EditText points_edittext;


        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            code_num = itemView.findViewById(R.id.code_num);
            points_edittext = itemView.findViewById(R.id.points_edittext);

            // Attached once here. Binding detaches and reattaches it, so each holder carries one
            // watcher.
            points_edittext.addTextChangedListener(this);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Runs on every character change and looks the record up again by the key at the
            // holder's current adapter position. Each change is saved at once, and the callback
            // gets the field's whole text. Example: typing "5" and then "0" reports "5" first and
            // then "50".
            GameBox gameBox = GameBox.getByPanaMasterKey(gameBoxList.get(getPosition()).PanaMasterKey);
            gameBox.katamount = points_edittext.getText().toString();
            gameBox.save();
            onClickHomeScreenItem.onClickOnGameNumber(context, getPosition(), "GAMEPOINT", points_edittext.getText().toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
