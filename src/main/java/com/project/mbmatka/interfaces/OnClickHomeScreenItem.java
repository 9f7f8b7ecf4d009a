package com.project.mbmatka.interfaces;

import android.content.Context;

/**
 * Taps on list items: a game name, a market or a number's points.
 */
public interface OnClickHomeScreenItem
{
    void onClickHomeScreenItem(Context context, int pos, String type);

    void onClickOnGameNumber(Context context, int pos, String type, String game_points);
}
