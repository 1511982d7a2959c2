/*
 * Shows the entries stored under one record id and lets the user share the list as a picture.
 * onCreate reads the id and title from the launching intent's extras and sets the action bar
 * title. ShowRecords then loads the matching rows from DatabaseHandler into a dataAdapter1 on the
 * ListView. The share menu item draws the ListView into a JPEG in the app's file storage and
 * offers it to a send chooser.
 */
package com.elrarix.allindiaresult.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elrarix.allindiaresult.Adapters.dataAdapter1;
import com.elrarix.allindiaresult.Helper.DatabaseHandler;
import com.elrarix.allindiaresult.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class DisplayCertificates extends AppCompatActivity {
    String posid;
    private ListView lv;
    public DatabaseHandler db;
    String fileName;
    public dataAdapter1 data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_certificates);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_id));
        mAdView.loadAd(adRequest);


        db = new DatabaseHandler(this);
        lv = (ListView) findViewById(R.id.displaylv);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both extras are read as strings; ViewVault supplies the id as String.valueOf of the
        // entry's int id. If the intent has no extras, bundle is null and this call throws.
        posid = bundle.getString("id");
        fileName = bundle.getString("name");
        getSupportActionBar().setTitle(fileName);
        ShowRecords(posid);
    }


    private void ShowRecords(String posid) {
        // The query result is copied into a new list before the adapter gets it.
        final ArrayList<Contact> contacts = new ArrayList<>(db.getSingleContact(posid));
        // Adapter for loading data in the ListView
        data = new dataAdapter1(DisplayCertificates.this, contacts);
        lv.setAdapter(data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_file, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_image) {
            // Shadows the title field, so every share writes to and overwrites the same file.
            String fileName = "image.jpg";
            // Turns on the drawing cache so getDrawingCache returns a bitmap of the list as it is
            // shown on screen.
            lv.setDrawingCacheEnabled(true);
            Bitmap bitmap = lv.getDrawingCache();
            // try-with-resources closes the stream even when compress fails. Failures are only
            // printed, and the chooser below still opens.
            try (FileOutputStream ostream = openFileOutput(fileName, MODE_WORLD_READABLE)) {
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // The shared URI points to the file just written, which is found by the same name in
            // the app's file directory.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.getFileStreamPath(fileName).getAbsolutePath())));
            startActivity(Intent.createChooser(share, "Share via"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
