package com.project.mbmatka.interfaces;

import android.content.Context;

/**
 * A tap on a drawer entry, reported with its position.
 */
public interface OnClickNavigation
{
    void onClickNavigationItem(Context context, int position);
}
