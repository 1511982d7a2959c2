/*
 * Sets the layout, then fills the pager with a FragmentPagerAdapter_tab given 1, and the drawer
 * ListView with a List_adapter over DRAWER_ROWS, every row with the same icon. An
 * ActionBarDrawerToggle ties the drawer to the action bar's home button, and onOptionsItemSelected
 * gives it the first chance at each menu tap.
 */
package com.elrarix.allindiaresult.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.elrarix.allindiaresult.Adapters.FragmentPagerAdapter_tab;
import com.elrarix.allindiaresult.Adapters.List_adapter;
import com.elrarix.allindiaresult.R;

import java.util.Arrays;

/**
 * Main screen: the Result page in a pager, and the navigation drawer whose rows List_adapter
 * routes by their exact text.
 */
public class select extends AppCompatActivity {

    /**
     * Seven rows; the icon array is sized from this array, so adding a row needs no other change
     * in this class.
     */
    static final String[] DRAWER_ROWS = {"Home", "Search Results", "Search Jobs", "Certificate Request",
            "Result", "About Us", "Login"};
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter_tab(getSupportFragmentManager(), 1));

        // List_adapter looks up drawer_layout in this activity, so the layout is set first.
        Integer[] icons = new Integer[DRAWER_ROWS.length];
        // Every row gets drawer_icon.
        Arrays.fill(icons, R.drawable.drawer_icon);
        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new List_adapter(this, DRAWER_ROWS, icons, getSupportFragmentManager()));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // getSupportActionBar returns null when the theme has no action bar, and this call would
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState runs after the listener is added, so the toggle icon matches the drawer's
        // current open or closed state.
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A true result from the toggle means it handled the tap by opening or closing the drawer,
        // and the superclass is skipped.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
