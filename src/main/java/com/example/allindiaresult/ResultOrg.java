/*
 * Lets the user pick an organisation, a session, a class and an exam, enter a roll number, and
 * then opens GetResultInst with those choices. The organisation list loads as soon as the screen
 * opens. Picking an organisation loads its classes, and picking a class loads the exam list, so
 * each choice feeds the next request. Each list is a pair of index-aligned name and id ArrayLists,
 * filled by a background task. A search dialog filters the names and maps the picked name back to
 * its id. The shared progress dialog and the failed flag tie the three loads to the UI: the flag
 * is set during the background step and reported after it ends.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class ResultOrg extends Activity {

	ImageButton ib_school, ib_session, ib_class, ib_exam;
	Spinner Session, Class, Exam, School;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	ArrayAdapter<String> adapter, adapter_cl, adapter_ex;
	/**
	 * School names and their ids are kept index-aligned: the entry at j in id belongs to the name
	 * at j in school, as read from the two arrays of the organisation response.
	 */
	ArrayList<String> school = new ArrayList<>();
	ArrayList<String> id = new ArrayList<>();
	/**
	 * Class names and ids, aligned by index like school and id. They are cleared each time an
	 * organisation is picked, before the class load refills them.
	 */
	ArrayList<String> name_cl = new ArrayList<>();
	ArrayList<String> id_cl = new ArrayList<>();
	/**
	 * Exam names and ids, aligned by index. They are cleared each time a class is picked, before
	 * the exam load refills them.
	 */
	ArrayList<String> name_ex = new ArrayList<>();
	ArrayList<String> id_ex = new ArrayList<>();
	ArrayList<String> OnDemand_data = new ArrayList<String>();
	EditText et_school;
	ListView lv;
	/**
	 * Values read at submit: _org, _clas and _exam hold ids looked up from the lists, _school
	 * holds the organisation button's text, and _session holds the spinner entry as shown, dashes
	 * included.
	 */
	String _r_no, _session, _org, _school, _clas, _exam;
	MySharedPrefrence sp;
	ProgressDialog pd;
	String email_ondemand,rollno_ondemand,query_ondemand,board_ondemand,exam_ondemand;
	/** Set when a list could not be fetched; the task that ran it says so. */
	boolean failed;
	/** The list load started last. */
	AsyncTask<Void, Void, Void> task;
	
	/**
	 * Index 0 is the placeholder that the submit check and sessionYear compare against. The other
	 * entries keep their surrounding dashes until sessionYear strips them.
	 */
	String session[] = {
			"--Select Your Session--", "--2014-2015--", "--2013-2014--",
	"--2012-2013--", };
	String exam[] = {
			"--Select Your Exam--", "--First Term--", "--Second Term--",
			"--Third Term--", "--Half Yearly--", "--Yearly--" };
	
	/**
	 * The ^ and $ anchors make the whole input match. CASE_INSENSITIVE lets lowercase letters
	 * match the A-Z ranges, and the last part must be a dot followed by 2 to 6 letters.
	 */
	public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
			"^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the next line.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_result_org);
		pd = new ProgressDialog(this);
		pd.setTitle("Loading data..");
		sp = new MySharedPrefrence(this);
		final EditText roll_no = (EditText) findViewById(R.id.et_roll_no);
		TextView tv_r_exam = (TextView) findViewById(R.id.tv_r_exam);
		TextView tv_r_session = (TextView) findViewById(R.id.tv_r_session);
		TextView tv_r_school = (TextView) findViewById(R.id.tv_r_school);
		TextView tv_r_class = (TextView) findViewById(R.id.tv_r_class);
		final TextView tv_r_roll_no = (TextView) findViewById(R.id.tv_r_roll_no);
		final TextView tv_date = (TextView) findViewById(R.id.date);
		final TextView tv_month = (TextView) findViewById(R.id.month);
		Button bt_cancel = (Button) findViewById(R.id.bt_cancel);
		Button bt_submit = (Button) findViewById(R.id.bt_submit);
		final Button bt_school = (Button) findViewById(R.id.sp_school);
		Session = (Spinner) findViewById(R.id.sp_session);
		final Button bt_class = (Button) findViewById(R.id.sp_class);
		final Button bt_exam = (Button) findViewById(R.id.sp_exam);
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is read only once, here. The submit handler reuses this value rather than
		// checking again.
		isInternetPresent = cd.isConnectingToInternet();
		
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The organisation list starts loading as soon as the screen opens. The task is kept in
		// task so that onDestroy can cancel it.
		task = new TheTask().execute();
		String strDate = DateFormat.format("EEEE, MMMM dd, yyyy",
				new Date()).toString();
		// second comma part is " Month dd": index 1 is the month, index 2 the day
		String strDate1 = strDate.split(",")[1];
		System.out.println(strDate1);
		// The second comma part begins with a space, so splitting on spaces leaves an empty string
		// at index 0. That is why the month and day sit at indexes 1 and 2.
		String[] arrOfStr = strDate1.split(" ");
		String strDay = arrOfStr[2];
		String strMonth = arrOfStr[1];
		tv_date.setText(strDay);
		tv_month.setText(strMonth);
		System.out.println(strDay);
		System.out.println(strMonth);
		if (!isInternetPresent) {
			showNetworkErrorDialog();
		}
		ArrayAdapter<String> aa7 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, session);
		Session.setAdapter(aa7);
		Session.setOnItemSelectedListener(new OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				// _session keeps the spinner text exactly, such as "--2013-2014--". sessionYear
				// strips the dashes when a request needs the year.
				_session = session[pos];
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		bt_school.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
					// A new dialog and adapter are built on every click over the current school
					// list, so names loaded since the last opening are shown.
					final Dialog dialog = new Dialog(ResultOrg.this);
					dialog.setContentView(R.layout.search);
					dialog.setTitle("Select your Organisation");
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// et_school and lv are fields shared by all three pickers. Each opening points
					// them at its own dialog's views.
					et_school = (EditText) dialog.findViewById(R.id.editText1);
					lv = (ListView) dialog.findViewById(R.id.listView1);
					dialog.show();
					adapter = new ArrayAdapter<String>(ResultOrg.this,
							R.layout.list, school);
					lv.setAdapter(adapter);
					et_school.addTextChangedListener(new TextWatcher() {

						
						@Override
						public void onTextChanged(CharSequence cs, int arg1,
								int arg2, int arg3) {
							adapter.getFilter().filter(cs);
						}
						
						@Override
						public void beforeTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}
						
						@Override
						public void afterTextChanged(Editable arg0) {
						}
					});
					lv.setOnItemClickListener(new OnItemClickListener() {

						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long rowId) {
							// When filter text is entered, position is in the filtered
							// list. The id is therefore found by matching the name back in the
							// full school list, not by indexing id with position.
							String s = adapter.getItem(position);
							dialog.dismiss();
							bt_school.setText(s);
							// A linear search takes the first equal name, so with two
							// organisations of the same name the earlier id wins. If nothing
							// matches, _org keeps its previous value.
							for (int j = 0; j < school.size(); j++) {
								if (school.get(j).equals(s)) {
									_org = id.get(j);
									break;
								}
							}
							// The old classes are dropped before the new load because getDataCl
							// only appends to these lists.
							id_cl.clear();
							name_cl.clear();
							// The class load is stored in task, replacing the reference to any
							// earlier load, so onDestroy cancels this one.
							task = new TheTaskCl().execute();
						}
					});
			}
		});
		bt_class.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
					final Dialog dialog = new Dialog(ResultOrg.this);
					dialog.setContentView(R.layout.search);
					dialog.setTitle("Select your Class");
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					et_school = (EditText) dialog.findViewById(R.id.editText1);
					lv = (ListView) dialog.findViewById(R.id.listView1);
					System.out.println(lv);
					dialog.show();
					adapter_cl = new ArrayAdapter<String>(ResultOrg.this,
							R.layout.list, name_cl);
					lv.setAdapter(adapter_cl);
					et_school.addTextChangedListener(new TextWatcher() {

						
						@Override
						public void onTextChanged(CharSequence cs, int arg1,
								int arg2, int arg3) {
							adapter_cl.getFilter().filter(cs);
						}
						
						@Override
						public void beforeTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {
						}
						
						@Override
						public void afterTextChanged(Editable arg0) {
						}
					});
					lv.setOnItemClickListener(new OnItemClickListener() {

						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long rowId) {
							// As with organisations, the name is matched back in name_cl because
							// position may refer to a filtered list.
							String s = adapter_cl.getItem(position);
							dialog.dismiss();
							bt_class.setText(s);
							for (int j = 0; j < name_cl.size(); j++) {
								if (name_cl.get(j).equals(s)) {
									_clas = id_cl.get(j);
									break;
								}
							}
							// Picking a class empties the exam lists and starts a new exam load,
							// since getDataEx only appends.
							id_ex.clear();
							name_ex.clear();
							task = new TheTaskEx().execute();
						}
					});
			}
		});
		bt_exam.setOnClickListener(new OnClickListener() {

		
			@Override
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(ResultOrg.this);
				dialog.setContentView(R.layout.search);
				dialog.setTitle("Select your Exam");
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				et_school = (EditText) dialog.findViewById(R.id.editText1);
				// The filter box starts empty, so the full exam list is shown when the dialog
				// opens.
				et_school.setText("");
				lv = (ListView) dialog.findViewById(R.id.listView1);
				dialog.show();
				adapter_ex = new ArrayAdapter<String>(ResultOrg.this, R.layout.list, name_ex);
				lv.setAdapter(adapter_ex);
				et_school.addTextChangedListener(new TextWatcher() {
					
					
					@Override
					public void onTextChanged(CharSequence cs,
							int arg1, int arg2, int arg3) {
						adapter_ex.getFilter().filter(cs);
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0,
							int arg1, int arg2, int arg3) {
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
					}
				});
				lv.setOnItemClickListener(new OnItemClickListener() {

					
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long rowId) {
						String s = adapter_ex.getItem(position);
						dialog.dismiss();
						bt_exam.setText(s);
						// The first equal name gives _exam. If nothing matches, _exam keeps its
						// previous value.
						for (int j = 0; j < name_ex.size(); j++) {
							if (name_ex.get(j).equals(s)) {
								_exam = id_ex.get(j);
								break;
							}
						}
					}
				});
			}
		});
		bt_cancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// finish closes the screen, which leads to onDestroy cancelling any load still
				// running.
				finish();
			}
		});
		bt_submit.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View arg0) {
				_r_no = roll_no.getText().toString();
				_school = bt_school.getText().toString();
				System.out.println(_r_no);
				// Each hint is set visible or invisible on every submit, so a hint disappears once
				// its field is filled.
				if (_r_no.length() == 0) {
					tv_r_roll_no.setVisibility(View.VISIBLE);
				} else {
					tv_r_roll_no.setVisibility(View.INVISIBLE);
				}
				// The placeholder entry counts as no session chosen. _session comes from the
				// spinner's selection callback above.
				if (_session.equals("--Select Your Session--")) {
					tv_r_session.setVisibility(View.VISIBLE);
				} else {
					tv_r_session.setVisibility(View.INVISIBLE);
				}
				// Roll number, organisation, session, class and exam are checked. Any missing
				// field shows the roll-number hint.
				if (_r_no.length() == 0
						|| _school.equals("--Select Your Organisation--")
						|| _session.equals("--Select Your Session--")
						|| _clas == null || _exam == null) {
					tv_r_roll_no.setVisibility(View.VISIBLE);
				} else {
					// With every field set, the connectivity value read at creation decides
					// between opening the result screen and showing the error dialog.
					if (isInternetPresent) {
						Intent i = new Intent(ResultOrg.this,
								GetResultInst.class);
						// GetResultInst receives the session with its dashes, the organisation id
						// and name, the class and exam ids, and the roll number as typed.
						i.putExtra("session", _session);
						i.putExtra("org", _org);
						i.putExtra("school", _school);
						i.putExtra("class", _clas);
						i.putExtra("exam", _exam);
						i.putExtra("roll_no", _r_no);
						startActivity(i);
					} else {
						showNetworkErrorDialog();
					}
				}
			}
		});
	}

	/**
	 * Runs in TheTask's background step, so the network call stays off the UI thread. The request
	 * carries the stored state and city ids. The reply must be a JSON array whose element 0 holds
	 * ids and element 1 holds names, which are appended in order to id and school.
	 */
	void getData() {
		HttpClient httpclient = new DefaultHttpClient();
		String url = "https://www.exam-portal.example/school_list_api.php?state_id="
				+ sp.getstateId() + "&city_id=" + sp.getCityId();
		System.out.println(url);
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity resEntity = response.getEntity();
			String _response = EntityUtils.toString(resEntity);
			JSONArray json = new JSONArray(_response);
			JSONArray idArray = json.getJSONArray(0);
			JSONArray schoolArray = json.getJSONArray(1);
			for (int j = 0; j < idArray.length(); j++) {
				id.add(idArray.getString(j));
			}
			for (int j = 0; j < schoolArray.length(); j++) {
				school.add(schoolArray.getString(j));
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Runs in TheTaskCl's background step after an organisation is picked, so _org is already set.
	 * The reply has the same two-array shape and is appended to id_cl and name_cl.
	 */
	void getDataCl() {
		HttpClient httpclient = new DefaultHttpClient();
		// The session year is the chosen session's, or 2014-2015 while none is chosen.
		String url = "https://www.exam-portal.example/class_list_api_inst.php?state_id="
				+ sp.getstateId() + "&org_id=" + _org + "&session_year=" + sessionYear();
		System.out.println(url);
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity resEntity = response.getEntity();
			String _response = EntityUtils.toString(resEntity);
			JSONArray json = new JSONArray(_response);
			JSONArray idclArray = json.getJSONArray(0);
			JSONArray nameclArray = json.getJSONArray(1);
			for (int j = 0; j < idclArray.length(); j++) {
				id_cl.add(idclArray.getString(j));
			}
			for (int j = 0; j < nameclArray.length(); j++) {
				name_cl.add(nameclArray.getString(j));
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}

	void getDataEx() {
		HttpClient httpclient = new DefaultHttpClient();
		// Same request shape as the class list: state id, _org and the session year. _clas is not
		// sent.
		String url = "https://www.exam-portal.example/exam_list_api_inst.php?state_id="
				+ sp.getstateId() + "&org_id=" + _org + "&session_year=" + sessionYear();
		System.out.println(url);
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity resEntity = response.getEntity();
			String _response = EntityUtils.toString(resEntity);
			JSONArray json = new JSONArray(_response);
			// Element 0 gives the exam ids and element 1 the names, appended to id_ex and name_ex
			// in the same order.
			JSONArray idexArray = json.getJSONArray(0);
			JSONArray nameexArray = json.getJSONArray(1);
			for (int j = 0; j < idexArray.length(); j++) {
				id_ex.add(idexArray.getString(j));
			}
			for (int j = 0; j < nameexArray.length(); j++) {
				name_ex.add(nameexArray.getString(j));
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}

	/** "--2013-2014--" gives 2013-2014; the placeholder gives 2014-2015. */
	String sessionYear() {
		// replace removes every "--", both leading and trailing, leaving only the year range.
		return _session.equals(session[0]) ? "2014-2015" : _session.replace("--", "");
	}

	public boolean validateEmail(String emailStr) {
		Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
		return matcher.find();
	}
	
	/**
	 * After cancel(true), AsyncTask does not run onPostExecute for that task, so no failure dialog
	 * is raised for a screen that is closing.
	 */
	@Override
	protected void onDestroy() {
		// The load ends with the screen, and so does its loading dialog.
		task.cancel(true);
		pd.dismiss();
		super.onDestroy();
	}

	/** Shows the error dialog once for the fetch that just failed. */
	void sayIfFailed() {
		// failed is shared by all three loads. Clearing it here stops one failure from being
		// reported again after a later load succeeds.
		if (failed) {
			failed = false;
			showNetworkErrorDialog();
		}
	}

	/**
	 * Used both when no connection was seen at creation and when a load fails, with the same title
	 * and message either way.
	 */
	public void showNetworkErrorDialog() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Network error");
		alertDialog.setMessage("No internet connection");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();

	}
	
	/**
	 * Loads the organisation list. onPreExecute shows the shared progress dialog on the UI thread,
	 * doInBackground runs getData, and onPostExecute hides the dialog and reports any failure.
	 */
	class TheTask extends AsyncTask<Void, Void, Void> {

	
		@Override
		protected Void doInBackground(Void... params) {
			getData();
			return null;
		}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// pd is one dialog for all three loads, so whichever load finishes first dismisses it.
			pd.dismiss();
			sayIfFailed();
		}

	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

	}
	
	
	/**
	 * Follows the same steps as TheTask, but loads the class list through getDataCl.
	 */
	class TheTaskCl extends AsyncTask<Void, Void, Void> {

	
		@Override
		protected Void doInBackground(Void... params) {
			getDataCl();
			return null;
		}

	
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.dismiss();
			sayIfFailed();
		}

	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

	}
	
	/**
	 * Follows the same steps again, but loads the exam list through getDataEx.
	 */
	class TheTaskEx extends AsyncTask<Void, Void, Void> {

		
		@Override
		protected Void doInBackground(Void... params) {
			getDataEx();
			return null;
		}

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.dismiss();
			sayIfFailed();
		}

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

	}
}
