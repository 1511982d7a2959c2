/*
 * Gates the vault behind a stored passcode. When MY_SHARED_PREF holds a session id, the OK button
 * compares the trimmed input with the saved Passcode. A match opens ViewVault, and a mismatch
 * shows a snackbar. When no session is saved, the user goes to Login instead. Each navigation
 * finishes this activity, so Back does not return here.
 */
package com.elrarix.allindiaresult.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elrarix.allindiaresult.Helper.DatabaseHandler;
import com.elrarix.allindiaresult.R;

public class Passcode_verification extends Activity {

    TextInputLayout textInputLayoutPasscodeverification;
    TextInputEditText textInputEditTextPasscodeverification;
    AppCompatButton appCompatButtonok;
    DatabaseHandler databaseHelper;
    String email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_verification);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_id));
        mAdView.loadAd(adRequest);


        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);


        // Both values are read once here and kept by the click listener, so changes to the
        // preferences made later are not seen. A missing key reads as an empty string.
        final String passcode = sharedPreferences.getString("Passcode", "");
        final String User_Session = sharedPreferences.getString("Session_Id", "");

        // An empty Session_Id means no login has been saved, for example by SocialLogin, which
        // stores the email under this key.
        if (!User_Session.isEmpty()) {
            textInputEditTextPasscodeverification = (TextInputEditText) findViewById(R.id.textInputPasscodeverification);
            appCompatButtonok = (AppCompatButton) findViewById(R.id.appCompatButtonok);
            appCompatButtonok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the input is trimmed. The saved passcode is compared exactly as it is
                    // stored.
                    if (passcode.equals(textInputEditTextPasscodeverification.getText().toString().trim())) {
                        Intent i = new Intent(getBaseContext(), ViewVault.class);
                        startActivity(i);
                        finish();
                    } else {
                        // The snackbar is attached to the layout's nested scroll view, not to the
                        // button.
                        Snackbar.make(findViewById(R.id.nestedScrollViewfff), "Wrong Passcode!!", Snackbar.LENGTH_LONG).show();

                    }
                }
            });
        } else {
            Intent i = new Intent(getBaseContext(), Login.class);
            startActivity(i);
            finish();



        }
    }
}
