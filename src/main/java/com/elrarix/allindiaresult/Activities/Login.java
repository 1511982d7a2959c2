/*
 * Checks for a kept session first: a non-empty Session_Id in MY_SHARED_PREF sends the user to
 * Passcode_verification and closes this screen before any layout is set. Otherwise it shows the
 * login form, whose button needs all three trimmed fields to be non-empty. It then stores the
 * passcode under Passcode and hands the name and email to SocialLogin, which runs with this
 * activity as its context.
 */
package com.elrarix.allindiaresult.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elrarix.allindiaresult.R;

/**
 * Opens a vault session: name, email and passcode. The passcode is kept here; SocialLogin keeps
 * the session. With a session already kept, the passcode check opens instead.
 */
public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        // An absent key reads as the empty default, so a first run falls through to the form.
        if (!sharedPreferences.getString("Session_Id", "").isEmpty()) {
            startActivity(new Intent(getBaseContext(), Passcode_verification.class));
            finish();
            // Returning here skips setContentView and the field lookups, so nothing more is built
            // on an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_login);
        final TextInputEditText name = (TextInputEditText) findViewById(R.id.textInputName);
        final TextInputEditText email = (TextInputEditText) findViewById(R.id.textInputEmail);
        final TextInputEditText passcode = (TextInputEditText) findViewById(R.id.textInputPasscode);
        findViewById(R.id.appCompatButtonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = name.getText().toString().trim();
                String userEmail = email.getText().toString().trim();
                String userPasscode = passcode.getText().toString().trim();
                // Trimming comes before the check, so a field of only spaces counts as empty: "  "
                // becomes "" and the snackbar shows.
                if (userName.isEmpty() || userEmail.isEmpty() || userPasscode.isEmpty()) {
                    Snackbar.make(findViewById(R.id.nestedScrollViewLogin), "Please enter your name, email and passcode", Snackbar.LENGTH_LONG).show();
                } else {
                    // The passcode is written before SocialLogin starts; apply() saves it in the
                    // background without blocking the click.
                    sharedPreferences.edit().putString("Passcode", userPasscode).apply();
                    new SocialLogin(Login.this, userName, userEmail).execute();
                }
            }
        });
    }
}
