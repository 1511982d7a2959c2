/*
 * Home screen shown after a city is chosen. It shows three promo images loaded with AQuery that
 * open web pages, and an ad banner. It also offers district and city pickers that follow the
 * pattern of Main, but build their URLs from the state id saved in preferences. Result buttons
 * then open one of three result screens. Here TheTaskDistrict records a fetch error in exp and
 * shows an alert instead of the list. District changes are tracked in sameDistrict, which decides
 * whether the city list is reused or fetched again. A picked city id is saved to preferences at
 * once.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class MainActivity extends Activity {
	ImageView promo1, promo2, promo3;
	ImageButton result, result_demand;
	Button go_back;
	ConnectionDetector cd;
	AlertDialogManager alDialog;
	MySharedPrefrence sp;
	/**
	 * Empty means the last fetch succeeded. getDistrict sets it on failure, onPreExecute resets
	 * it, and onPostExecute reads it to choose between the list and an alert.
	 */
	String exp = "";
	/**
	 * "yes" when the last district pick repeated the one before it, otherwise "no"; the city
	 * button reads it to decide whether to reuse or refetch cities.
	 */
	String sameDistrict = "no";
	AQuery aq;
	ArrayList<String> webUrl = new ArrayList<String>();
	ArrayList<Bitmap> thumbnail = new ArrayList<Bitmap>();
	Boolean isInternetPresent = false;
	ArrayList<String> al_state = new ArrayList<String>();
	ArrayList<String> al_districtId = new ArrayList<String>();
	ArrayList<String> al_districtName = new ArrayList<String>();
	ArrayList<String> al_cityName = new ArrayList<String>();
	ArrayList<String> al_cityId = new ArrayList<String>();
	String districtName, cityName, cityId, districtId;
	/**
	 * Last picked district name; each new pick is compared with it to set sameDistrict.
	 */
	String lastDistrictName = "";
	ArrayAdapter<String> adapter;
	Button bt_district, bt_city;
	Dialog dialog;
	EditText et_school;
	ListView lv;
	ProgressDialog pd;
	/**
	 * Filled from preferences on each result click.
	 */
	String state_id;
	String tag, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		pd = new ProgressDialog(this);
		pd.setTitle("Please Wait...");
		sp = new MySharedPrefrence(this);
		aq = new AQuery(this);
		bt_district = (Button) findViewById(R.id.sp_district);
		bt_city = (Button) findViewById(R.id.sp_city);

		promo1 = (ImageView) findViewById(R.id.promo1);
		promo2 = (ImageView) findViewById(R.id.promo2);
		promo3 = (ImageView) findViewById(R.id.promo);

		// AQuery fetches each image and sets it on its view without blocking onCreate.
		aq.id(promo1).image("https://www.scoreportal.example/assets/img/promo1.png");
        aq.id(promo2).image("https://www.scoreportal.example/assets/img/promo2.png");
		aq.id(promo3).image("https://www.scoreportal.example/assets/img/promo3.png");

		alDialog = new AlertDialogManager();
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		result = (ImageButton) findViewById(R.id.ib_checkResult);
		result_demand = (ImageButton) findViewById(R.id.ib_demand);
		go_back = (Button) findViewById(R.id.go_back);

		dialog = new Dialog(MainActivity.this);
		dialog.setContentView(R.layout.search);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		et_school = (EditText) dialog.findViewById(R.id.editText1);
		lv = (ListView) dialog.findViewById(R.id.listView1);

		// ad
		AdView adView = (AdView) this.findViewById(R.id.adView1);
		// The banner is requested once, when the screen is created.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Each promo opens its page in a browsable app through ACTION_VIEW.
		promo1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri
						.parse("https://www.scoreportal.example/promo1.php"));
				startActivity(intent);
			}
		});

		promo2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri
						.parse("https://www.scoreportal.example/promo2.php"));
				startActivity(intent);
			}
		});

		promo3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri
						.parse("https://www.scoreportal.example/promo3.php"));
				startActivity(intent);
			}
		});

		bt_district.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.setTitle("loading District...");
				tag = "district";
				dialog.setTitle("Select your District");
				// The URL is rebuilt from the saved state id on each click, but once districts are
				// cached no fetch happens, so the URL is then unused.
				url = "https://www.scoreportal.example/district_list_api.php?state_id="
						+ sp.getstateId();
				if (al_districtName.isEmpty()) {
					// On a first fetch, onPostExecute shows the dialog, and only if the fetch
					// succeeded.
					new TheTaskDistrict().execute();
				} else {
                    // Clearing the search text resets the filter on the previous adapter before
                    // the cached list is bound.
                    et_school.setText("");
                    dialog.show();
					adapter = new ArrayAdapter<String>(MainActivity.this,
							R.layout.list, al_districtName);
					lv.setAdapter(adapter);
				}
			}
		});

		et_school.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters whichever adapter the last opened list bound.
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

		bt_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.setTitle("loading city...");
				url = "https://www.scoreportal.example/city_list_api.php?state_id="
						+ sp.getstateId() + "&district_id=" + districtId;
				tag = "city";
				dialog.setTitle("Select your City");
				// The placeholder text means no district was picked yet, so the user is alerted
				// instead of fetching.
				if (bt_district.getText().equals("Select District")) {
					alDialog.showAlertDialog(MainActivity.this, "",
							"Please select your district first", false);
				} else {
					// Three cases: no cities cached, so fetch; same district picked again, so
					// reuse; different district, so clear and fetch. Example: pick X, open cities
					// (fetched), pick X again, giving "yes" and reuse; then pick Y, giving "no",
					// so the lists are cleared and refetched for Y's districtId.
					if (al_cityName.isEmpty()) {
						new TheTaskDistrict().execute();
					} else {
						et_school.setText("");
						if (sameDistrict.equals("yes")) {
							dialog.show();
							adapter = new ArrayAdapter<String>(
									MainActivity.this, R.layout.list,
									al_cityName);
							lv.setAdapter(adapter);
						} else {
							// The old district's cities are cleared because getDistrict appends
							// rather than replaces.
							al_cityId.clear();
							al_cityName.clear();
							new TheTaskDistrict().execute();
						}
					}
				}
			}
		});
		result.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                state_id=sp.getstateId();

				// Both buttons must have left their placeholder texts.
				if (bt_district.getText().equals("Select District")
						|| bt_city.getText().equals("Select City")) {
					alDialog.showAlertDialog(MainActivity.this, "",
							"Please select your district and city", false);
				} else {
                    // A saved state id shorter than 3 characters opens Result, any longer one
                    // opens ResultOrg; e.g. "1" opens Result and "101" opens ResultOrg.
                    if(state_id.length()<3) {
                        Intent i = new Intent(MainActivity.this,
                                Result.class);
                        startActivity(i);
                    }else{
                          Intent i = new Intent(MainActivity.this,
                                                      ResultOrg.class);
                           startActivity(i);
                    }
				}
			}
		});
		result_demand.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this,
						ResultOnDemand.class);
				startActivity(i);
			}
		});

		go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the one below it on the back stack.
				finish();
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				if (tag.equals("district")) {
					dialog.dismiss();
					// getItem reads from the adapter, so it returns the name shown at position
					// even when the list is filtered.
					districtName = adapter.getItem(position);
					// Picking the same district again sets sameDistrict to "yes", so its cities are not
					// fetched again.
					if (lastDistrictName.equals(districtName)) {
						sameDistrict = "yes";
					} else {
						sameDistrict = "no";
						lastDistrictName = districtName;
						// The city picked before belongs to the old district.
						bt_city.setText("Select City");
					}
					// position is in the possibly filtered list, so the name lookup below
					// replaces this value.
					districtId = al_districtId.get(position);
					bt_district.setText(districtName);
					// Finds the first equal name and takes the id at that index. Example: names
					// [A, B], ids [10, 20], filtered view shows B at position 0, so j = 1 and
					// districtId becomes "20".
					for (int j = 0; j < al_districtName.size(); j++) {
						if (al_districtName.get(j).equals(districtName)) {
							districtId = al_districtId.get(j);
							break;
						}
					}
				} else {
					cityName = adapter.getItem(position);
					dialog.dismiss();
					bt_city.setText(cityName);
					for (int j = 0; j < al_cityName.size(); j++) {
						if (al_cityName.get(j).equals(cityName)) {
							cityId = al_cityId.get(j);
							break;
						}
					}
					// The city id is saved on every city pick, so the result screens can read the
					// latest choice from preferences.
					sp.putCityId(cityId);
				}
			}
		});

	}

	/**
	 * Same fetch as in Main: a JSON array with ids at index 0 and names at index 1, appended to
	 * the lists named by tag. Here a failure is also kept in exp.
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
			// Some exceptions carry no message; falling back to toString keeps exp non-empty, so
			// onPostExecute still shows the alert.
			exp = e.getMessage() != null ? e.getMessage() : e.toString();
			e.printStackTrace();
		}
	}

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

			// On failure the dialog stays closed and the alert shows exp; the lists keep anything
			// appended before the error.
			if (exp.equals("")) {
				dialog.show();
				if (tag.equals("district")) {
					adapter = new ArrayAdapter<String>(MainActivity.this,
							R.layout.list, al_districtName);
					lv.setAdapter(adapter);
				} else {
					adapter = new ArrayAdapter<String>(MainActivity.this,
							R.layout.list, al_cityName);
					lv.setAdapter(adapter);
				}
			} else {
				alDialog.showAlertDialog(MainActivity.this, "", exp, false);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// forget the error of an earlier load
			exp = "";
			pd.show();
		}
	}
}
