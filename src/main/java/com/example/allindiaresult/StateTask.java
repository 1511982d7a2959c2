package com.example.allindiaresult;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Fetches a state list, [[ids...],[names...]], off the main thread and hands it to onComplete on
 * the main thread. exception is "" on success; on failure it describes the error and the list is
 * empty.
 */
public abstract class StateTask extends AsyncTask<Void, Void, ArrayList<CustomStateClass>> {

	Context context;
	String url;
	String exception = "";

	public StateTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	abstract void onComplete(ArrayList<CustomStateClass> list, String exception);

	@Override
	protected ArrayList<CustomStateClass> doInBackground(Void... params) {
		ArrayList<CustomStateClass> list = new ArrayList<CustomStateClass>();
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			JSONArray json = new JSONArray(EntityUtils.toString(response.getEntity()));
			JSONArray idArray = json.getJSONArray(0);
			JSONArray nameArray = json.getJSONArray(1);
			for (int j = 0; j < idArray.length(); j++) {
				CustomStateClass state = new CustomStateClass();
				state.id = idArray.getString(j);
				state.name = nameArray.getString(j);
				list.add(state);
			}
		} catch (Exception e) {
			exception = e.toString();
			list.clear();
		}
		return list;
	}

	@Override
	protected void onPostExecute(ArrayList<CustomStateClass> list) {
		onComplete(list, exception);
	}
}
