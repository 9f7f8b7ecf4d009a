/*
 * Shows a fixed how-to-play text: the layout is inflated and its single TextView receives the
 * string constant, with no network or stored data involved.
 */
package com.project.mbmatka.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.mbmatka.R;

public class HowToPlayFragment extends Fragment {

    View rootView;
    TextView how_to_play_txt;

    /**
     * Tab and newline escapes become indents and line breaks in the TextView. The step numbers are
     * typed into the string, not generated, so any edit has to renumber them by hand.
     */
    String text = "How to play Description 1.\tFirst of all Kindly Deposit money to our a/c. \n2.\tminimum deposit of Rs 500s., below 500rs. will not be accepted .\n3.Minimum withdrawal 1000/- 4.\tSecondly the amount of money you deposit accordingly the points will be added to your corresponding ID\n" +
            "\n1 Rs.==1 POINT\n**minimum amount to bet is Rs. 1.\n4.The game you played and got lucky enough to win it then accordingly your points will be increased.\n5.If you wish to encash the points of your ID then kindly call or message us and your money will be transferred to your account as soon as possible . \n\n\nwhithdrowal time 8-1 morning **In case of any inconvenience regarding the transaction of money OR further query then you can contact us on the following numbers";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.how_to_play_game_txt, container, false);
        how_to_play_txt = rootView.findViewById(R.id.how_to_play_txt);
        // The text is set once on creation and never updated afterwards.
        how_to_play_txt.setText(text);

        return rootView;
    }
}
