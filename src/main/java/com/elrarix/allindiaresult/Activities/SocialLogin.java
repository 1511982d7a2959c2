package com.elrarix.allindiaresult.Activities;

import android.content.Context;
import android.content.Intent;

class SocialLogin {
    Login login;
    String name;
    String email;

    public SocialLogin(Login login, String name, String email) {
        this.login = login;
        this.name = name;
        this.email = email;
    }

    /** Keeps the session (its id is the email) and the name, opens the vault and closes the login. */
    public void execute() {
        login.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit()
                .putString("Session_Id", email).putString("Name", name).apply();
        login.startActivity(new Intent(login, ViewVault.class));
        login.finish();
    }

}
