/*
 * Binds an empty list to a RecyclerView first. Then, if a network is connected, it shows a
 * progress dialog and fetches Base_Url + api + the state extra on a background AsyncTask.
 * FetchTask parses the JSON array into ResultItems off the main thread. Back on the main thread it
 * dismisses the progress dialog and either appends the items to the shared resultItems list and
 * notifies the adapter, or shows the list_unavailable dialog. A subclass changes only api, in its
 * constructor, which runs before onCreate builds the URL.
 */
package com.elrarix.allindiaresult.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elrarix.allindiaresult.Adapters.AppServerUrl;
import com.elrarix.allindiaresult.Adapters.ResultItem;
import com.elrarix.allindiaresult.Adapters.ResultItemAdapter;
import com.elrarix.allindiaresult.Other.NetworkCheck;
import com.elrarix.allindiaresult.Other.ProgressDialog;
import com.elrarix.allindiaresult.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the results of the state code in the "state" extra, one result_menu card each. With no
 * network, or when the list can't be fetched, a dialog says so and OK closes the screen.
 */
public class Result_view extends AppCompatActivity {

    /** The endpoint on AppServerUrl.Base_Url; the state code is appended to it. */
    String api = AppServerUrl.Result_Api;
    /**
     * The adapter holds this same list instance, so it has to be filled in place, never
     * reassigned.
     */
    List<ResultItem> resultItems = new ArrayList<>();
    ResultItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list while it is still empty; items show up later through
        // notifyDataSetChanged.
        adapter = new ResultItemAdapter(resultItems, this);
        recyclerView.setAdapter(adapter);

        if (new NetworkCheck().isNetworkAvailable(this)) {
            // Only the network branch opens this dialog, and ProgressDialog.dismissDialog in
            // onPostExecute closes it.
            new ProgressDialog(this, "Loading..");
            // For example, Job_View with state "DL" requests Base_Url + Job_Api + "DL"; a missing
            // extra appends the text "null" by string concatenation.
            new FetchTask().execute(AppServerUrl.Base_Url + api + getIntent().getStringExtra("state"));
        } else {
            showErrorDialog(R.string.internet_unavailable);
        }
    }

    /**
     * message is a string resource id, and OK finishes the activity, so both error paths leave the
     * screen.
     */
    void showErrorDialog(int message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /** Fetches a JSON array of {name, url, img} objects; null when the fetch or parse fails. */
    class FetchTask extends AsyncTask<String, Void, List<ResultItem>> {

        @Override
        protected List<ResultItem> doInBackground(String... url) {
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url[0]));
                JSONArray json = new JSONArray(EntityUtils.toString(response.getEntity()));
                List<ResultItem> items = new ArrayList<>();
                // A missing key or a non-object element throws and drops the whole list, not just
                // that entry.
                for (int j = 0; j < json.length(); j++) {
                    JSONObject item = json.getJSONObject(j);
                    items.add(new ResultItem(item.getString(AppServerUrl.Raj_Result_Name),
                            item.getString(AppServerUrl.Raj_Result_Url), item.getString(AppServerUrl.Raj_Result_Image)));
                }
                return items;
            } catch (Exception e) {
                // Network, HTTP and JSON failures all end here as null, which onPostExecute turns
                // into the list_unavailable dialog.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<ResultItem> items) {
            // The dialog is dismissed before either branch, so it never stays over the error
            // dialog or the loaded list.
            ProgressDialog.dismissDialog();
            if (items == null) {
                showErrorDialog(R.string.list_unavailable);
            } else {
                // Items are appended rather than swapped in, because the adapter reads this very
                // list.
                resultItems.addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
