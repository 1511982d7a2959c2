/*
 * Wraps a platform progress dialog: constructing one shows it with the given message and stores it
 * in a shared static field, which dismissDialog closes if set.
 */
package com.elrarix.allindiaresult.Other;

import android.content.Context;

public class ProgressDialog {
  public  static  android.app.ProgressDialog progressBar;

    public ProgressDialog(Context context , String message) {
        progressBar=new android.app.ProgressDialog(context);
        progressBar.setMessage(message);
        progressBar.show();
    }

    public static void dismissDialog(){if (progressBar != null) {
        progressBar.dismiss();
    }
    }
}
