/*
 * Shows one result web page in a WebView. The URL and title come from a ResultItem passed as a
 * serializable intent extra. They are saved to preferences first, so opening the activity without
 * the extra reloads the last saved result, or an empty URL if none was ever saved. A progress
 * dialog shows only while online and closes when the page finishes loading. Offline, a dialog
 * closes the activity when OK is tapped. Downloads go to an outside app, and pressing Back
 * requests an interstitial ad.
 */
package com.elrarix.allindiaresult.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elrarix.allindiaresult.Adapters.ResultItem;
import com.elrarix.allindiaresult.Other.NetworkCheck;
import com.elrarix.allindiaresult.R;
import com.example.allindiaresult.AlertDialogManager;

public class DisplayResult extends AppCompatActivity {

    ResultItem item;
    WebView resultDisplay;

    String resultUrl, resultName;
    ProgressDialog pd;
    NetworkCheck networkCheck;
    AlertDialogManager alertDialog;
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_result);
        // Uses its own preferences file, separate from the MY_SHARED_PREF file used by the login
        // and vault screens.
        SharedPreferences sharedPreferences = getSharedPreferences("MySharedPrefItem", Context.MODE_PRIVATE);
        // Null when the activity is started without the ItemDetails extra. In that case the values
        // saved last time are used.
        item = (ResultItem) getIntent().getSerializableExtra("ItemDetails");
        if (item != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("resultName", item.getResultName());
            editor.putString("resultUrl", item.getResultUrl());
            editor.apply();
        }
        // Always read back from preferences, so both branches above end up using the same source.
        // A missing key gives an empty string.
        resultUrl = sharedPreferences.getString("resultUrl", "");
        resultName = sharedPreferences.getString("resultName", "");
        getSupportActionBar().setTitle(resultName);
        resultDisplay = (WebView) findViewById(R.id.result_webview);

        pd = new ProgressDialog(this);
        networkCheck = new NetworkCheck();
        alertDialog = new AlertDialogManager();
        // The progress dialog is shown only when online. When offline, the page load below is
        // still attempted.
        if (networkCheck.isNetworkAvailable(this)) {
            pd.setTitle("Loading..");
            pd.show();

        } else {
            showNetworkErrorDialog(R.string.internet_unavailable);
        }

        resultDisplay.setVerticalScrollBarEnabled(true);
        resultDisplay.setHorizontalScrollBarEnabled(true);
        resultDisplay.getSettings().setJavaScriptEnabled(true);
        resultDisplay.getSettings().setPluginState(WebSettings.PluginState.ON);
        resultDisplay.getSettings().setAllowFileAccess(true);
        // Once the page finishes loading, onPageFinished makes the WebView visible and dismisses
        // the progress dialog.
        resultDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                resultDisplay.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
                pd.dismiss();
            }
        });
        resultDisplay.loadUrl(resultUrl);

        // Instead of downloading inside the WebView, the URL goes to an ACTION_VIEW intent so
        // another app can handle the file.
        resultDisplay.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    /**
     * p is a string resource id, passed straight to setMessage.
     */
    private void showNetworkErrorDialog(int p) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                DisplayResult.this);
        alertDialog.setMessage(p);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK closes the whole activity, not just the dialog.
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The activity starts finishing first. The ad is requested afterwards and shown only when
        // the listener reports it has loaded.
        super.onBackPressed();
        mInterstitialAd = new InterstitialAd(getBaseContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
            }
        });

    }
}
