/*
 * Hosts the app's screens as fragments in frame_container. A drawer list switches between them,
 * and NavigationViewAdapter reports each tap back by position through onClickNavigationItem.
 * onCreate finds the views, wires the two floating buttons and the menu text to onClick, fills the
 * drawer, and opens Home only on a fresh start. Both floating buttons are hidden on every switch
 * of screen.
 */
package com.project.mbmatka;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.project.mbmatka.adapter.NavigationViewAdapter;
import com.project.mbmatka.datamodel.DataModel;
import com.project.mbmatka.fragment.DepositFragment;
import com.project.mbmatka.fragment.GameLedgerFragment;
import com.project.mbmatka.fragment.GameListFragment;
import com.project.mbmatka.fragment.HomeFragment;
import com.project.mbmatka.fragment.HowToPlayFragment;
import com.project.mbmatka.fragment.NoticeFragment;
import com.project.mbmatka.fragment.PlayedGame;
import com.project.mbmatka.interfaces.OnClickNavigation;

/**
 * The start: a drawer of the app's screens around the chosen one, Home first. The top bar shows
 * the user's net balance.
 */
public class MainActivity extends BaseActivity implements OnClickNavigation, View.OnClickListener {
    /**
     * Hidden by onClickNavigationItem on every screen switch; nothing in this class shows them
     * again.
     */
    public FloatingActionButton call_fab_btn, whatsapp_fab_btn;
    /**
     * Public and never written in this class; callNetBalanceApi or setNetBalance can fill it.
     */
    public TextView balance_txt;
    TextView menu_txt;
    DrawerLayout drawer_layout;
    RecyclerView recycler_view_navigation;
    DataModel[] navigation_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before viewByID, because findViewById searches this content view.
        setContentView(R.layout.activity_main);
        // Views are looked up first because the listeners and the adapter below use them; in
        // another order those calls would hit null fields.
        viewByID();
        onClickListner();
        setNavigationAdapter();
        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores the screen that was shown, and replacing it here would reset it to Home.
        if (savedInstanceState == null) {
            onClickNavigationItem(this, 0);
        }
    }

    private void viewByID() {
        call_fab_btn = findViewById(R.id.call_fab_btn);
        whatsapp_fab_btn = findViewById(R.id.whatsapp_fab_btn);
        balance_txt = findViewById(R.id.balance_txt);
        menu_txt = findViewById(R.id.menu_txt);
        drawer_layout = findViewById(R.id.drawer_layout);
        recycler_view_navigation = findViewById(R.id.recycler_view_navigation);
    }

    private void onClickListner() {
        call_fab_btn.setOnClickListener(this);
        whatsapp_fab_btn.setOnClickListener(this);
        menu_txt.setOnClickListener(this);
    }

    /**
     * The entries in the order onClickNavigationItem opens them.
     */
    private void setNavigationAdapter() {
        // Seven entries, each at the index the adapter reports as its position, which the switch
        // in onClickNavigationItem maps to a fragment. A new entry needs a matching case there, or
        // it falls to the default and opens How To Play.
        navigation_data = new DataModel[7];
        navigation_data[0] = new DataModel("Home", R.drawable.ic_home);
        navigation_data[1] = new DataModel("Played Games", R.drawable.ic_played_game);
        navigation_data[2] = new DataModel("Game Ledger", R.drawable.ic_game_ledger);
        navigation_data[3] = new DataModel("Deposit / Withdrawal", R.drawable.ic_deposit);
        navigation_data[4] = new DataModel("Game Rates", R.drawable.ic_game_rates);
        navigation_data[5] = new DataModel("Notice", R.drawable.ic_notice);
        navigation_data[6] = new DataModel("How To Play", R.drawable.ic_how_to_play);
        recycler_view_navigation.setLayoutManager(new LinearLayoutManager(this));
        // This activity is both the context and the click receiver, so a tap lands in
        // onClickNavigationItem.
        recycler_view_navigation.setAdapter(new NavigationViewAdapter(this, navigation_data, this));
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.menu_txt:
                drawer_layout.openDrawer(GravityCompat.START);
                break;
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.whatsapp_fab_btn:
                openWhatsapp();
                break;
        }
    }

    /**
     * Opens the screen of the entry. The floating buttons are hidden here; Home shows them again
     * when it resumes.
     */
    @Override
    public void onClickNavigationItem(Context context, int position) {
        Fragment fragment;
        // Positions 0 to 5 each have their own case; 6 and any other value, negatives included,
        // open How To Play.
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new PlayedGame();
                break;
            case 2:
                fragment = new GameLedgerFragment();
                break;
            case 3:
                fragment = new DepositFragment();
                break;
            case 4:
                fragment = new GameListFragment();
                break;
            case 5:
                fragment = new NoticeFragment();
                break;
            default:
                fragment = new HowToPlayFragment();
                break;
        }
        call_fab_btn.setVisibility(View.GONE);
        whatsapp_fab_btn.setVisibility(View.GONE);
        // replace removes the screen shown before. With no back-stack entry, the back key leaves
        // the activity instead of returning to that screen. The commit runs later on the main
        // looper, which is why the tests idle the looper after a tap.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        // On a fresh start the drawer is already closed, so this changes nothing visible.
        drawer_layout.closeDrawer(GravityCompat.START);
    }

    /**
     * Only the active network is checked: null means no network, and a network that exists but is
     * still connecting counts as offline. The retry test sets the active info to null to get false
     * here.
     */
    public boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
