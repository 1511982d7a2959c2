/*
 * Renders navigation drawer rows from two parallel arrays, label text and icon resource, and
 * reacts to a row tap by matching the label stored in the row's tag. A matching label either swaps
 * a fragment into content_frame after closing the drawer, or starts an activity, sometimes also
 * finishing the current one. The constructor casts the context to AppCompatActivity and looks up
 * drawer_layout in it, so the adapter must be built with an activity whose layout already holds
 * the drawer. The inflater is static, so each new adapter replaces the inflater that every
 * instance uses.
 */
package com.elrarix.allindiaresult.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.Login;
import com.elrarix.allindiaresult.Fragments.About;
import com.elrarix.allindiaresult.Fragments.Result;
import com.elrarix.allindiaresult.Fragments.searchjob;
import com.elrarix.allindiaresult.R;
import com.example.allindiaresult.MainActivity;

/**********************************************************************************************
 *
 * \class       List_adapter
 *
 * \par Purpose:
 *                 Custom Adapter for Navigation Drawer List items.
 *
 * *********************************************************************************************/

public class List_adapter extends BaseAdapter {
    /**
     * Cast to Activity and AppCompatActivity in the constructor and in the click handler, so it
     * must be an AppCompatActivity.
     */
    Context _context;
    String[] values ;
    Integer[] icons;
    Activity activity;

    DrawerLayout drawer ;
    FragmentManager fragmentManager;
    /**
     * Static: shared by all instances and replaced each time the constructor runs.
     */
    private static LayoutInflater inflater=null;


    /**
     * Both arrays are indexed by the same position, so icons must have at least as many entries as
     * list_values; with five labels and four icons, drawing the fifth row fails.
     */
    public List_adapter(Context context, String[] list_values, Integer[] drawer_list_icons, FragmentManager supportFragmentManager){

        //get two arrays that store list names and icons
        this._context = context;
        this.values=list_values;
        this.icons=drawer_list_icons;

        inflater = (LayoutInflater)context.
                getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.fragmentManager=supportFragmentManager;

        //find ViewGroup that used to close navigation Drawer
        drawer = (DrawerLayout) ((AppCompatActivity) _context).findViewById(R.id.drawer_layout);

    }

    /**
     * The row count comes only from the label array.
     */
    public int getCount() {
        return values.length;
    }

    /**
     * No item object is exposed; a row's label is reached through its view tag instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView title;
        ImageView icon;

    }

    /**
     * Inflates a fresh row on every call and ignores convertView, so each row gets its own Holder
     * and Animation, which its click listener captures.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //store all element in this class object to set Animation for each individual view
        final Holder holder=new Holder();

        //add a rotate Animation to items when clicked
        final Animation rotate = AnimationUtils.loadAnimation(_context, R.anim.rotate);

        //inflate list view
        final View rowView= inflater.inflate(R.layout.drawer_list_content, null);

        //this is main content layout in which list of item is loaded
        RelativeLayout layout = (RelativeLayout) rowView.findViewById(R.id.content_main);
        holder.title=(TextView) rowView.findViewById(R.id.heading);
        //method to disable setAllCaps on Text
        holder.title.setAllCaps(false);

        //imageaview for list item
        holder.icon=(ImageView) rowView.findViewById(R.id.icon);

        //set each List name as view Tag
        rowView.setTag(values[position]);

        //set list name and icon for this position
        holder.title.setText( values[position]);
        holder.icon.setImageResource(icons[position]);
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only this check lowercases the tag, so Login, LOGIN and login all match; the
                // checks below compare exact, case-sensitive text.
                if (rowView.getTag().toString().toLowerCase().equals("login")) {
                    final Activity activity = (Activity) _context;

                    holder.icon.startAnimation(rotate);
                    Intent i1 = new Intent(_context, Login.class);
                    // Opens the login screen, then finishes the drawer's activity so that it
                    // leaves the back stack.
                    _context.startActivity(i1);
                    ((AppCompatActivity) _context).finish();

                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                }
                    // These are independent ifs rather than else-if, but each compares against a
                    // distinct label, so at most one branch fires per tap.
                    if (rowView.getTag().equals("Search Results")) {
                        final Activity activity = (Activity) _context;
                        holder.icon.startAnimation(rotate);

                        // The drawer is closed before the transaction; commit only schedules the
                        // replacement, which runs later on the main thread.
                        drawer.closeDrawer(Gravity.START);
                        Result res = new Result();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, res).commit();
                    activity.overridePendingTransition(R.anim.bottom_down, R.anim.bottom_up);

                }
                if (rowView.getTag().equals("Search Jobs")) {
                    final Activity activity = (Activity) _context;
                    holder.icon.startAnimation(rotate);

                    drawer.closeDrawer(Gravity.START);
                    searchjob job= new searchjob();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, job).commit();
                    activity.overridePendingTransition(R.anim.bottom_down, R.anim.bottom_up);

                }

                if (rowView.getTag().equals("About Us")) {

                        final Activity activity = (Activity) _context;
                        holder.icon.startAnimation(rotate);

                        drawer.closeDrawer(Gravity.START);
                        About fragment = new About();
                        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                        activity.overridePendingTransition(R.anim.bottom_down, R.anim.bottom_up);

                    }

                if (rowView.getTag().equals("Home")) {

                        final Activity activity = (Activity) _context;
                        holder.icon.startAnimation(rotate);

                        // Home relaunches MainActivity and finishes the current activity, as the
                        // login branch does.
                        Intent i1 = new Intent(_context, MainActivity.class);
                        _context.startActivity(i1);
                        ((AppCompatActivity) _context).finish();

                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }

                // A row with an empty label also starts MainActivity, but unlike Home it leaves
                // the current activity running.
                if (rowView.getTag().equals("") ) {

                        final Activity activity = (Activity) _context;

                        holder.icon.startAnimation(rotate);
                        Intent in = new Intent(_context, MainActivity.class);
                        _context.startActivity(in);

                        activity.overridePendingTransition(R.anim.bottom_down, R.anim.slide_out_right);

                    }

                    // These two labels only play the icon animation and navigate nowhere.
                    if (rowView.getTag().equals("Certificate Request")) {
                        holder.icon.startAnimation(rotate);

                    }
                if (rowView.getTag().equals("Result")) {
                    holder.icon.startAnimation(rotate);

                }


                }




        });
        return rowView;
    }
}
