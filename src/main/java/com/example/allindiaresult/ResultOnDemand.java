/*
 * Shows a form where a user asks for a result by exam, roll number, board, email and query text,
 * and posts it to a web service. onCreate builds the screen, fills in today's day and month, and
 * wires two buttons: one closes the screen, and the other copies the fields into instance strings,
 * flags empty or malformed ones, and starts TheTask when every field passes and a connection was
 * found at creation. TheTask runs postData off the main thread, which sets sent, and then reports
 * the outcome through showNetworkErrorDialog, whose OK button closes the screen only after the
 * thank-you message.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ResultOnDemand extends Activity
{
	/**
	 * Set by the submit handler on the main thread just before TheTask starts, then read by
	 * postData on the background thread to build the form body.
	 */
	String exam_ondemand,rollno_ondemand,board_ondemand,email_ondemand,query_ondemand;
	String _org,_board,_exam,_school,_section,_session,_clas,_r_no,_stream;
	AlertDialogManager al_dialog;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/** Whether the server took the last query that was posted. */
	boolean sent;
	/**
	 * Kept so onDestroy can cancel the latest upload; each valid submit replaces it with a new
	 * task.
	 */
	AsyncTask<Void, Void, Void> task;

	/**
	 * Anchored with ^ and $, so the whole string must match: a local part, an @, a domain, a dot
	 * and a final label of two to six letters, in either case.
	 */
	public static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern
	        .compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.result_on_demand);

		cd = new ConnectionDetector(getApplicationContext());

		// Read only here; the submit handler uses this value rather than checking the connection
		// again.
		isInternetPresent = cd.isConnectingToInternet();
		
		//implement cancel button
		Button cancel=(Button) this.findViewById(R.id.bt_cross);
		
		//implement submit button
		Button submit_ondemand=(Button) this.findViewById(R.id.bt_submit_ondemand);
		
		EditText et_exam=(EditText) this.findViewById(R.id.et_exam);
		EditText et_roll=(EditText) this.findViewById(R.id.et_roll);
		EditText et_board=(EditText) this.findViewById(R.id.et_board);
		EditText et_query=(EditText) this.findViewById(R.id.et_query);
		EditText et_email=(EditText) this.findViewById(R.id.et_email);

		TextView tv_exam=(TextView) this.findViewById(R.id.tv_exam);
		TextView tv_board=(TextView) this.findViewById(R.id.tv_board);
		TextView tv_email=(TextView) this.findViewById(R.id.tv_email);
		TextView tv_query=(TextView) this.findViewById(R.id.tv_query);
		TextView tv_roll_no=(TextView) this.findViewById(R.id.tv_roll);
		
		TextView tv_date=(TextView) this.findViewById(R.id.date1);
		TextView tv_month=(TextView) this.findViewById(R.id.month1);
		//prepare the Ad to be displayed
				AdView adView = (AdView) this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
				
				al_dialog=new AlertDialogManager();
				
				//Set the Date in the textview
				CharSequence s  = DateFormat.format("EEEE, MMMM dd, yyyy", new Date());
				// For a formatted date such as "Monday, March 05, 2024", splitting on commas gives
				// " March 05", and splitting that on spaces yields "", "March" and "05" because of
				// the leading space, so index 2 is the day and index 1 the month.
				String d=s.toString();
				String d1=d.split(",")[1];
				System.out.println(d1);
				String[] d2=d1.split(" ");
				String date=d2[2];
				String Month=d2[1];
				tv_date.setText(date);
				tv_month.setText(Month);
				if(!isInternetPresent){
					showNetworkErrorDialog("No internet connection");
				} 
			cancel.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) 
				{
					finish();
				}
			});
			
			submit_ondemand.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View arg0) 
				{
					exam_ondemand=et_exam.getText().toString();
					rollno_ondemand=et_roll.getText().toString();
					board_ondemand=et_board.getText().toString();
					query_ondemand=et_query.getText().toString();
					email_ondemand=et_email.getText().toString();

					// An empty or pattern-failing address shows the email error label; each
					// following block shows or hides one field's label the same way, so all errors
					// appear at once rather than stopping at the first.
					if((email_ondemand.length()==0) || !validateEmail(email_ondemand))
					{
						tv_email.setVisibility(View.VISIBLE);
					}
					else 
					{
						tv_email.setVisibility(View.INVISIBLE);
					}

					if(exam_ondemand.length()==0)
					{
						tv_exam.setVisibility(View.VISIBLE);
					}
					else 
					{
						tv_exam.setVisibility(View.INVISIBLE);
					}
					if(rollno_ondemand.length()==0)
					{
						tv_roll_no.setVisibility(View.VISIBLE);
					}
					else 
					{
						tv_roll_no.setVisibility(View.INVISIBLE);
					}
					if(board_ondemand.length()==0)
					{
						tv_board.setVisibility(View.VISIBLE);
					}
					else 
					{
						tv_board.setVisibility(View.INVISIBLE);
					}

					if(query_ondemand.length()==0)
					{
						tv_query.setVisibility(View.VISIBLE);
					}
					else 
					{
						tv_query.setVisibility(View.INVISIBLE);
					}
					// Repeats the checks above so the upload starts only when no error label is
					// visible.
					if(!(email_ondemand.length()==0) && validateEmail(email_ondemand) && !(exam_ondemand.length()==0) && !(rollno_ondemand.length()==0) && !(board_ondemand.length()==0)&& !(query_ondemand.length()==0))
					{
						if(isInternetPresent){

							// TheTask thanks the user once the server has taken the query.
							// call AsynTask to perform network operation on separate thread
							task = new TheTask().execute();
						} 
						else
							showNetworkErrorDialog("No internet connection");
					}
				}
			});
	}
	@Override
	protected void onDestroy()
	{
		// TheTask answers on this screen, so it ends with it.
		if(task != null)
			task.cancel(true);
		super.onDestroy();
	}

	/**
	 * Serves the offline warning and both upload outcomes; OK always dismisses the dialog.
	 */
	public void showNetworkErrorDialog(final String msg)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Message
		alertDialog.setMessage(msg);

		// Setting OK Button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
				// The activity closes only when the message is exactly the thank-you text passed
				// by TheTask, so the two strings must stay identical.
				if(msg.equals("Thank you for the query. We will get back to you in few hours"))
				{
					finish();
				}
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	public boolean validateEmail(String emailStr) 
	{
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX .matcher(emailStr);
        return matcher.find();
	}
	/**
	 * As an inner class it reads the activity's sent field and calls its dialog method; AsyncTask
	 * runs doInBackground on a worker thread and then onPostExecute on the main thread, so sent is
	 * written before it is read.
	 */
	class TheTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) 
		{
			postData();
			return null;
		} 

		@Override
		protected void onPostExecute(Void result)
		{
			if(sent)
				showNetworkErrorDialog("Thank you for the query. We will get back to you in few hours");
			else
				showNetworkErrorDialog("Your query could not be sent. Please try again");
		}


	}

	void postData() 
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://www.exam-portal.example/rj/result_on_demand/demand_result_app");

		try
		{
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// Form keys the server reads; the board value goes under "uni".
			nameValuePairs.add(new BasicNameValuePair("email", email_ondemand));
			nameValuePairs.add(new BasicNameValuePair("exam", exam_ondemand));
			nameValuePairs.add(new BasicNameValuePair("roll_no", rollno_ondemand));
			nameValuePairs.add(new BasicNameValuePair("uni", board_ondemand));
			nameValuePairs.add(new BasicNameValuePair("query", query_ondemand));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			sent = httpclient.execute(httppost).getStatusLine().getStatusCode() < 300;
		} 
		catch (Exception e) 
		{
			// TheTask tells the user the query was not sent.
			sent = false;
			e.printStackTrace();
		}
	}
}
