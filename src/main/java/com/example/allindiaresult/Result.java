/*
 * An activity that gathers a student's board, session, class, exam, stream, section, school and
 * roll number, then starts GetResult with them as extras. onCreate starts TheTask, which shows a
 * progress dialog, fetches the school list for the stored state and city ids on a background
 * thread into the parallel lists id and school, then dismisses the dialog and reports a failed
 * fetch. Spinner listeners copy each selection into a string field. The school dialog filters the
 * fetched names and maps the chosen name back to its id in _org. Submit marks each field left at
 * its placeholder and opens the next screen only when all are set and the connection check made in
 * onCreate passed.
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

public class Result extends Activity {
	// Internet detecter
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	ProgressDialog pd;
	// Set when the school list could not be fetched; TheTask says so.
	boolean failed;
	TheTask th;
	// Register XML variables
	Spinner Board, Session, Class, Exam, Stream, Section, School;
	ImageButton ib_board, ib_session, ib_class, ib_exam, ib_stream, ib_section,
			ib_school;
	ListView lv;

	// Register String variables
	String _board, _session, _clas, _exam, _stream, _section, _school, _r_no,
			_org;
	MySharedPrefrence sp;
	// School search field
	EditText et_school;
	// School list adapter
	ArrayAdapter<String> adapter;
	/**
	 * school and id are parallel: the name at index j of school has the server id at index j of
	 * id. getData fills both, and the school dialog reads them.
	 */
	ArrayList<String> school = new ArrayList<String>();
	ArrayList<String> id = new ArrayList<String>();
	public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern
			.compile(
					"^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
					Pattern.CASE_INSENSITIVE);

	// Strings On Demand variables
	String board_ondemand, exam_ondemand, rollno_ondemand, query_ondemand,
			email_ondemand;

	// ArrayList variables
	ArrayList<String> OnDemand_data = new ArrayList<String>();

	// Spinner items
	String board[] = { "--Select Your Board--", "RBSE", "CBSE" };
	/**
	 * As in board, element 0 of each array is the placeholder that the submit handler compares
	 * against to spot an unset field. The listeners index these arrays by spinner position, so
	 * each array must match the adapter it backs.
	 */
	String session[] = { "--Select Your Session--", "--2014-2015--",
			"--2013-2014--", "--2012-2013--" };
	String _class[] = { "--Select Your Class--", "--Nursery--", "--KG--",
			"--UKG--", "--First--", "--Second--", "--Third--", "--Fourth--",
			"--Fifth--", "--Sixth--", "--Seventh--", "--Eighth--",
			"--Nineth--", "--Tenth--", "--Eleventh--", "--Twelfth--" };
	String exam[] = { "--Select Your Exam--", "--First Term--",
			"--Second Term--", "--Third Term--", "--Half Yearly--",
			"--Yearly--" };
	/**
	 * Replaces exam in the Exam spinner whenever CBSE is the selected board.
	 */
	String examCBSE[] = { "--Select Your Exam--", "--FA1--", "--FA2--",
			"--SA1--", "--FA3--", "--FA4--", "--SA2--" };
	String stream[] = { "--Select Your Stream--", "--No Stream--",
			"--Maths--", "--Biology--", "--Arts--", "--Commerce--",
			"--Agricultural Science--" };
	String section[] = { "--Select Your Section--", "--No Section--", "--A--",
			"--B--", "--C--", "--D--", "--E--", "--F--", "--G--", "--H--",
			"--I--", "--J--", "--K--", "--L--", "--M--", "--N--", "--O--" };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		pd = new ProgressDialog(this);
		pd.setTitle("Loading data..");

		// Supplies the state and city ids that getData puts into the request URL.
		sp = new MySharedPrefrence(this);
		// Register

		EditText roll_no = (EditText) findViewById(R.id.et_roll_no);
		TextView r_exam = (TextView) findViewById(R.id.tv_r_exam);
		TextView r_board = (TextView) findViewById(R.id.tv_r_board);
		TextView r_session = (TextView) findViewById(R.id.tv_r_session);
		TextView r_school = (TextView) findViewById(R.id.tv_r_school);
		TextView r_clas = (TextView) findViewById(R.id.tv_r_class);
		TextView r_stream = (TextView) findViewById(R.id.tv_r_stream);
		TextView r_r_no = (TextView) findViewById(R.id.tv_r_roll_no);
		TextView r_section = (TextView) findViewById(R.id.tv_r_section);
		TextView tv_date = (TextView) findViewById(R.id.date);
		TextView tv_month = (TextView) findViewById(R.id.month);
		Button cancel = (Button) findViewById(R.id.bt_cancel);
		Button submit = (Button) findViewById(R.id.bt_submit);
		Button bt_school = (Button) findViewById(R.id.sp_school);
		Board = (Spinner) findViewById(R.id.sp_board);
		Session = (Spinner) findViewById(R.id.sp_session);
		Class = (Spinner) findViewById(R.id.sp_class);
		Exam = (Spinner) findViewById(R.id.sp_exam);
		Stream = (Spinner) findViewById(R.id.sp_stream);
		Section = (Spinner) findViewById(R.id.sp_section);
		// Internet Connection
		cd = new ConnectionDetector(getApplicationContext());
		// Connectivity is checked only here; the submit handler reuses this value and does not
		// check again.
		isInternetPresent = cd.isConnectingToInternet();
		th = new TheTask();
		// The school list fetch starts whether or not a connection was found.
		th.execute();

		// Date
		Date date_n = new Date();
		// The pattern gives "<weekday>, <month> <dd>, <yyyy>". Splitting on "," and taking element
		// 1 leaves " <month> <dd>", and splitting that on " " gives an empty first element, so
		// d1[1] is the month name and d1[2] the day.
		CharSequence s = DateFormat.format("EEEE, MMMM dd, yyyy", date_n);
		String s_date = s.toString();
		String d = s_date.split(",")[1];
		System.out.println(d);
		String[] d1 = d.split(" ");
		String date = d1[2];
		String Month = d1[1];

		tv_date.setText(date);
		tv_month.setText(Month);
		System.out.println(date);
		System.out.println(Month);

		// The error dialog appears while TheTask is already running; the fetch is not stopped.
		if (!isInternetPresent) {
			showNetworkErrorDialog();

		}

		// Adapter
		ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, board);
		Board.setAdapter(aa1);

		ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, stream);
		Stream.setAdapter(aa2);

		ArrayAdapter<String> aa4 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, _class);
		Class.setAdapter(aa4);

		ArrayAdapter<String> aa6 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, section);
		Section.setAdapter(aa6);

		ArrayAdapter<String> aa7 = new ArrayAdapter<String>(this,
				R.layout.textview_spineer, session);
		Session.setAdapter(aa7);

		// Adview
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		Board.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Choosing CBSE gives the Exam spinner the examCBSE items; any other choice,
				// including the placeholder, gives it exam. Replacing the adapter starts the Exam
				// selection again at its placeholder item.
				_board = board[position];
				if (_board.equals("CBSE")) {
					ArrayAdapter<String> aa5 = new ArrayAdapter<String>(
							Result.this, R.layout.textview_spineer, examCBSE);
					Exam.setAdapter(aa5);
				} else {
					ArrayAdapter<String> aa5 = new ArrayAdapter<String>(
							Result.this, R.layout.textview_spineer, exam);
					Exam.setAdapter(aa5);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		Session.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				_session = session[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		bt_school.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each click. Its adapter wraps the school list itself,
				// so whatever getData has added so far is shown.
				Dialog dialog = new Dialog(Result.this);

				dialog.setContentView(R.layout.search);

				dialog.setTitle("Select your School");
				dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				et_school = (EditText) dialog.findViewById(R.id.editText1);
				lv = (ListView) dialog.findViewById(R.id.listView1);
				dialog.show();

				adapter = new ArrayAdapter<String>(Result.this, R.layout.list,
						school);

				lv.setAdapter(adapter);

				et_school.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Narrows the adapter's visible items to names that match the typed text;
						// the school list itself is left unchanged.
						adapter.getFilter().filter(s);
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					public void afterTextChanged(Editable arg0) {
					}
				});
				lv.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> ar, View view,
							int position, long rowId) {
						// The position is within the filtered items, so the name comes from the
						// adapter and is then looked up in school to find its id. If a name
						// appears twice, the first matching id is used.
						String s = adapter.getItem(position);
						dialog.dismiss();
						bt_school.setText(s);
						for (int j = 0; j < school.size(); j++) {
							if (school.get(j).equals(s)) {
								_org = id.get(j);
								break;
							}
						}
					}
				});
			}
		});
		Class.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				_clas = _class[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		Exam.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The exam list depends on the selected board
				_exam = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		Stream.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				_stream = stream[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		Section.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				_section = section[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		cancel.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Result.this.finish();
			}
		});
		submit.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The school is read from the button text, which holds the picked school name once
				// one is chosen in the dialog.
				_r_no = roll_no.getText().toString();
				_school = bt_school.getText().toString();
				System.out.println(_r_no);
				if (_r_no.length() == 0) {
					r_r_no.setVisibility(View.VISIBLE);
				} else {
					r_r_no.setVisibility(View.INVISIBLE);
				}
				// Each check shows its error label while the field is unset and hides it
				// otherwise, so labels from an earlier attempt clear once the field is filled.
				if (_board.equals("--Select Your Board--")) {
					r_board.setVisibility(View.VISIBLE);
				} else {
					r_board.setVisibility(View.INVISIBLE);
				}
				if (_session.equals("--Select Your Session--")) {
					r_session.setVisibility(View.VISIBLE);
				} else {
					r_session.setVisibility(View.INVISIBLE);
				}
				if (_school.equals("--Select Your School--")) {
					r_school.setVisibility(View.VISIBLE);

				} else {
					r_school.setVisibility(View.INVISIBLE);
				}
				if (_clas.equals("--Select Your Class--")) {
					r_clas.setVisibility(View.VISIBLE);

				} else {
					r_clas.setVisibility(View.INVISIBLE);
				}
				if (_exam.equals("--Select Your Exam--")) {
					r_exam.setVisibility(View.VISIBLE);
				} else {
					r_exam.setVisibility(View.INVISIBLE);
				}
				if (_stream.equals("--Select Your Stream--")) {
					r_stream.setVisibility(View.VISIBLE);
				} else {
					r_stream.setVisibility(View.INVISIBLE);
				}
				if (_section.equals("--Select Your Section--")) {
					r_section.setVisibility(View.VISIBLE);
				} else {
					r_section.setVisibility(View.INVISIBLE);
				}

				// Any empty roll number or field still at its placeholder ends the attempt here,
				// with the labels already set above.
				if (_r_no.length() == 0 || _section.equals("--Select Your Section--") || _stream.equals("--Select Your Stream--")
						|| _exam.equals("--Select Your Exam--")|| _clas.equals("--Select Your Class--")
						|| _school.equals("--Select Your School--") || _board.equals("--Select Your Board--")
						|| _session.equals("--Select Your Session--"))
			 {
					r_r_no.setVisibility(_r_no.length() == 0 ? View.VISIBLE : View.INVISIBLE);

				} else {
					// Uses the connectivity value from onCreate; if the connection comes back
					// later, the error dialog still appears.
					if (isInternetPresent) {
						// GetResult receives the selections under these keys; "org" carries the
						// school id found in the school dialog.
						Intent i = new Intent(Result.this, GetResult.class);
						i.putExtra("board", _board);
						i.putExtra("session", _session);
						i.putExtra("org", _org);
						i.putExtra("school", _school);
						i.putExtra("class", _clas);
						i.putExtra("exam", _exam);
						i.putExtra("stream", _stream);
						i.putExtra("section", _section);
						i.putExtra("roll_no", _r_no);
						System.out.println("board" + _board + "\n" + "session, "
								+ _session + "/norg," + _org + "\n" + "class,"
								+ _class + "\n" + "exam," + _exam + "\n"
								+ "stream," + _stream + "\n" + "section,"
								+ _section + "\n" + "r_no" + _r_no);
						startActivity(i);

					} else {
						showNetworkErrorDialog();

					}

				}

			}
		});

	}

	/**
	 * Runs on TheTask's background thread. It expects a JSON array whose element 0 holds ids and
	 * element 1 holds names, e.g. [["7","9"],["A","B"]] gives id ["7","9"] and school ["A","B"].
	 * Entries are appended, so a second call would add them again. Any exception sets failed, and
	 * entries added before the error stay in the lists.
	 */
	void getData() {
		// Get school list from server
		HttpClient httpclient = new DefaultHttpClient();
		// Both ids fall back to "0" when they were never stored.
		String url = "https://www.school-results.example/school_list_api.php?state_id="+sp.getstateId()+"&city_id="+sp.getCityId();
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
			// onPostExecute reads this flag on the UI thread after the background work ends.
			failed = true;
			e.printStackTrace();
		}
	}

	public boolean validateEmail(String emailStr) {
		Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
		return matcher.find();
	}

	@Override
	protected void onDestroy() {
		// The load ends with the screen, and so does its loading dialog.
		th.cancel(true);
		pd.dismiss();
		super.onDestroy();
	}

	/**
	 * Builds and shows a one-button alert; OK only closes it.
	 */
	public void showNetworkErrorDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Network error");

		// Setting Dialog Message
		alertDialog.setMessage("No internet connection");

		// Setting Positive "OK" Button
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	/**
	 * onPreExecute shows pd on the UI thread, doInBackground runs getData off it, and
	 * onPostExecute dismisses pd and reports a failed fetch. Once onDestroy cancels the task,
	 * AsyncTask calls onCancelled instead of onPostExecute.
	 */
	class TheTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			getData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A successful fetch shows no message; the school list fills in silently.
			if (failed) {
				showNetworkErrorDialog();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.show();

		}

	}
}
