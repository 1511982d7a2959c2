/*
 * Lets the user pick a state, district and city from one shared search dialog, then sends the
 * chosen city id on to MainActivity. The dialog's ListView and the adapter field are reused for
 * every list. The field tag records which list is open and decides where getDistrict stores
 * fetched data, which list TheTaskDistrict binds, and what an item click means. District data is
 * fetched once and then reused; city data is kept until a different district is picked. Submit
 * saves selectedCityId to preferences and passes it as the "cityId" extra.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class Main extends Activity {
	Button bt_submit, bt_state, bt_city, bt_district;
	ArrayList<String> al_state = new ArrayList<String>();
	/**
	 * al_districtId and al_districtName are parallel lists filled in response order, so index i of
	 * one matches index i of the other; clicks map a name back to its id by that index.
	 */
	ArrayList<String> al_districtId = new ArrayList<String>();
	ArrayList<String> al_districtName = new ArrayList<String>();
	ArrayList<String> al_cityName = new ArrayList<String>();
	ArrayList<String> al_cityId = new ArrayList<String>();
	MySharedPrefrence sp;
	String selectedDistrictName, selectedDistrictId, selectedCityName,
			selectedCityId;
	/**
	 * The first district pick is compared against this starting value to decide whether the cached
	 * cities must be dropped.
	 */
	String lastDistrictName = "0";
	ArrayAdapter<String> adapter;
	Dialog dialog;
	EditText et_school;
	ListView lv;
	ProgressDialog pd;
	/**
	 * tag is "state", "district" or "city". The button that opens the dialog sets it, and the
	 * background fetch reads it, so it must be set before TheTaskDistrict runs.
	 */
	String tag, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		pd = new ProgressDialog(this);
		pd.setTitle("Loading district...");
		sp = new MySharedPrefrence(this);
		bt_submit = (Button) findViewById(R.id.bt_main_submit);
		bt_state = (Button) findViewById(R.id.sp_state);
		bt_district = (Button) findViewById(R.id.sp_district);
		bt_city = (Button) findViewById(R.id.sp_city);

		tag = "state";
		dialog = new Dialog(Main.this);
		dialog.setContentView(R.layout.search);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		et_school = (EditText) dialog.findViewById(R.id.editText1);
		lv = (ListView) dialog.findViewById(R.id.listView1);
		// Starts as the district list for state 1; the city button overwrites it, and the district
		// button sets it back before it fetches.
		url = "https://www.scoreportal.example/district_list_api.php?state_id=1";

		bt_district.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_school.setText("");
				pd.setTitle("Loading District...");
				tag = "district";
				dialog.setTitle("Select your District");
				dialog.show();
				// Districts are fetched only while the list is empty; later clicks rebind the
				// cached list. Binding the empty list before the fetch gives the filter and item
				// clicks an adapter while loading.
				if (al_districtName.isEmpty()) {
					adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
							al_districtName);
					lv.setAdapter(adapter);
					url = "https://www.scoreportal.example/district_list_api.php?state_id=1";
					new TheTaskDistrict().execute();
				} else {
					adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
							al_districtName);
					lv.setAdapter(adapter);
				}
			}
		});

		bt_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_school.setText("");
				pd.setTitle("loading city...");
				// selectedDistrictId comes from the last district click, so the city fetch follows
				// the district shown on the button.
				url = "https://www.scoreportal.example/city_list_api.php?state_id=1&district_id="
						+ selectedDistrictId;
				tag = "city";
				dialog.setTitle("Select your City");
				dialog.show();

				if (al_cityName.isEmpty()) {
					// While the district button still shows its placeholder text, the dialog shows
					// the empty city list and nothing is fetched. Otherwise the list is unbound
					// and cities are fetched for the picked district.
					if (bt_district.getText().equals("--Select Your District--")) {
						adapter = new ArrayAdapter<String>(Main.this,
								R.layout.list, al_cityName);
						lv.setAdapter(adapter);
					} else {
						lv.setAdapter(null);
						new TheTaskDistrict().execute();
					}
				} else {
					adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
							al_cityName);
					lv.setAdapter(adapter);
				}
			}
		});
		bt_state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing before adding keeps the state list at one entry however often the
				// dialog opens.
				al_state.clear();
				tag = "state";
				dialog.setTitle("Select your State");
				dialog.show();
				al_state.add("Rajasthan");
				adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
						al_state);
				lv.setAdapter(adapter);
			}
		});

		et_school.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters whichever adapter was set last, so the search box follows the list named
				// by tag. There is none before the first list opens.
				if (adapter != null)
					adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				if (tag.equals("district")) {
					// the list may be filtered, so map the shown item back to its index
					selectedDistrictName = adapter.getItem(position);

					// A different district makes the cached cities and the picked city stale;
					// emptying them makes the next city click fetch again.
					if (!lastDistrictName.equals(selectedDistrictName)) {
						al_cityId.clear();
						al_cityName.clear();
						selectedCityId = null;
						bt_city.setText("--Select Your City--");
					}
					lastDistrictName = selectedDistrictName;
					dialog.dismiss();
					bt_district.setText(selectedDistrictName);
					// indexOf finds the first equal name, so with duplicate names the first id
					// wins. Example: names [A, B], ids [10, 20], search shows only B at position
					// 0; getItem(0) is "B", indexOf gives 1, id "20".
					selectedDistrictId = al_districtId.get(al_districtName
							.indexOf(selectedDistrictName));
				} else {
					if (tag.equals("state")) {
						// Reads al_state by raw position; with its single entry the only clickable
						// position is 0.
						String state = al_state.get(position);
						dialog.dismiss();
						bt_state.setText(state);
						
					} else {
						selectedCityName = adapter.getItem(position);
						dialog.dismiss();
						bt_city.setText(selectedCityName);
						// Same name-to-index lookup as for districts, on the city lists.
						selectedCityId = al_cityId.get(al_cityName
								.indexOf(selectedCityName));
					}
				}
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is stored and forwarded as it is, null if no city was picked.
				sp.putCityId(selectedCityId);
				Intent i = new Intent(Main.this, MainActivity.class);
				i.putExtra("cityId", selectedCityId);
				startActivity(i);
			}
		});
	}

	/**
	 * Runs on the background thread of TheTaskDistrict. It GETs url and expects a JSON array whose
	 * element 0 holds ids and element 1 holds names, e.g. [["5","7"],["A","B"]] gives ids 5, 7 and
	 * names A, B. Results are appended to the district or city lists per tag, without clearing, so
	 * callers run it only while the target list is empty. Any exception is printed, and the lists
	 * keep whatever was appended before it.
	 */
	void getDistrict() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);

		try {
			// Execute the request
			HttpResponse response = httpclient.execute(request);
			// Get the response entity
			HttpEntity resEntity = response.getEntity();
			String responseBody = EntityUtils.toString(resEntity);
			JSONArray json = new JSONArray(responseBody);
			JSONArray idArray, nameArray;
			idArray = json.getJSONArray(0);
			nameArray = json.getJSONArray(1);
			// Ids and names are read in separate loops; pairing them relies on both arrays sharing
			// one order.
			for (int j = 0; j < idArray.length(); j++) {
				String id = idArray.getString(j);
				if (tag.equals("district")) {
					al_districtId.add(id);
				} else {
					al_cityId.add(id);
				}
			}

			for (int j = 0; j < nameArray.length(); j++) {
				String name = nameArray.getString(j);
				if (tag.equals("district")) {
					al_districtName.add(name);
				} else {
					al_cityName.add(name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground fetches, and
	 * onPostExecute dismisses the progress dialog and binds the list named by tag.
	 */
	class TheTaskDistrict extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getDistrict();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (tag.equals("district")) {
				System.out.println("tag is district");
				// A new adapter makes the ListView show the items that were added in the
				// background.
				adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
						al_districtName);
				lv.setAdapter(adapter);
			} else {
				adapter = new ArrayAdapter<String>(Main.this, R.layout.list,
						al_cityName);
				lv.setAdapter(adapter);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

	}

}
