/*
 * Lists the current user's stored entries in a grid and opens one in detail. ShowRecords reads the
 * session id from MY_SHARED_PREF and loads that user's rows through
 * DatabaseHandler.getAllContacts. The rows go into a dataAdapter on the GridView. Tapping an item
 * sends its id and name as string extras to DisplayCertificates.
 */
package com.elrarix.allindiaresult.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elrarix.allindiaresult.Adapters.dataAdapter;
import com.elrarix.allindiaresult.Helper.DatabaseHandler;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

public class ViewVault extends AppCompatActivity {

    private ListView lv;
    public DatabaseHandler db;
    private dataAdapter data;
    /**
     * Holds the most recently tapped entry.
     */
    private Contact dataModel;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_vault);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_id));
        mAdView.loadAd(adRequest);

        db = new DatabaseHandler(this);
        ShowRecords();


    }


    private void ShowRecords() {
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        // An empty string is passed on when no session is saved.
        final String User_Session = sharedPreferences.getString("Session_Id", "");
        // The listener below looks up taps in this same list, so grid positions match list indexes
        // only while the adapter shows this list unchanged.
        final ArrayList<Contact> contacts = new ArrayList<>(db.getAllContacts(User_Session));
        // Adapter for loading data in the GridView
        data = new dataAdapter(ViewVault.this, contacts);

        final GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(data);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dataModel = contacts.get(position);

                Intent myIntent = new Intent(ViewVault.this, DisplayCertificates.class);
                // The id goes as a string because DisplayCertificates reads it with getString and
                // passes that string to getSingleContact.
                myIntent.putExtra("id", String.valueOf(dataModel.getID()));
                myIntent.putExtra("name", String.valueOf(dataModel.getFName()));
                startActivity(myIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back only closes this screen and does not call the default handling.
        finish();
    }
}
