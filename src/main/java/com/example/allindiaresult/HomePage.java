/*
 * Shows two state pickers, one for schools and one for institutes, which share one list dialog.
 * The first click on a picker fetches its list through `StateTask` and caches it; later clicks
 * reuse the cache. `tag` records which picker opened the dialog, so a row click updates the right
 * button and the right index. Each submit checks that its button no longer shows its placeholder
 * text, then stores the picked entry's id and opens `MainActivity`.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

public class HomePage extends Activity {

	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	Dialog dialog;
	ListView lv;
	EditText et_school;
	MenuListAdapter adapter;
	AlertDialogManager alDialog;
	MySharedPrefrence sp;
	Button bt_s_select, bt_i_select, bt_s_submit, bt_i_submit;
	ProgressDialog pd;
	/**
	 * Cached lists; an empty list means nothing has been fetched yet, so the next picker click
	 * fetches again.
	 */
	ArrayList<CustomStateClass> al_i_list=new ArrayList<CustomStateClass>();
	ArrayList<CustomStateClass> al_s_list=new ArrayList<CustomStateClass>();
	/**
	 * Index of the last picked row of the school list and of the institute list; each submit
	 * reads its own list at its own index.
	 */
	int pos, pos_i;
	/**
	 * Set to "school" or "institue" (as written) before the dialog opens; any value other than
	 * "school" routes a row click to the institute list.
	 */
	String tag;
	
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	      setContentView(R.layout.home_screen);
	    
	      bt_s_submit = (Button) findViewById(R.id.bt_school_submit);
	      bt_i_submit = (Button) findViewById(R.id.bt_institute_submit);
	      bt_s_select = (Button) findViewById(R.id.sp_state);
	      bt_i_select = (Button) findViewById(R.id.sp_institute);
	      pd=new ProgressDialog(this);
	      
	      sp=new MySharedPrefrence(this);
	      pd.setTitle("please wait...");
	      pd.setCancelable(false);
	      dialog = new Dialog(this);
	      alDialog=new AlertDialogManager();
	      dialog.setContentView(R.layout.search);
	      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	      et_school = (EditText) dialog.findViewById(R.id.editText1);
	      lv=(ListView) dialog.findViewById(R.id.listView1);
	      // With the search box hidden, the dialog shows only the list.
	      et_school.setVisibility(View.GONE);
	      dialog.setTitle("Select your state");
	      cd = new ConnectionDetector(getApplicationContext());
	      isInternetPresent = cd.isConnectingToInternet();
	      

	      AdView adView = (AdView) this.findViewById(R.id.adView1);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);

/*--------------------------------on button 1st click-----------------------------------	*/
	      bt_s_select.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
						tag="school";
						// The fetch runs only while the cache is empty; this skips the network
						// once a list is held.
						if(al_s_list.isEmpty()){
							pd.show();
							new StateTask(HomePage.this, "https://www.exam-portal.example/state_list_api.php"){

						

							@Override
							void onComplete(
									ArrayList<CustomStateClass> list, String exception) {
								// The returned list is cached before the error check, so if it
								// comes back empty the cache stays empty and the next click
								// retries.
								al_s_list=list;
								pd.dismiss();
								// An empty exception string means success; any other text shows
								// the network error dialog instead of the list.
								if(exception.equals("")){
								adapter=new MenuListAdapter(HomePage.this, al_s_list);
								lv.setAdapter(adapter);
								dialog.show();
								}else{
									showNetworkErrorDialog();
								}
							}
						}.execute();
						}
						else{
							adapter=new MenuListAdapter(HomePage.this, al_s_list);
							lv.setAdapter(adapter);
							dialog.show();

							
						}
					}
				});
	 bt_i_select.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Set before the fetch or the cached list is shown, so the row click knows
						// which list the dialog holds.
						tag="institue";
						if(al_i_list.isEmpty()){
						pd.show();
						new StateTask(HomePage.this, "https://www.exam-portal.example/state_list_inst_api.php"){

							@Override
							void onComplete(ArrayList<CustomStateClass> list,
									String exception) {
								al_i_list=list;
								pd.dismiss();
								if(exception.equals("")){
								adapter=new MenuListAdapter(HomePage.this, al_i_list);
								lv.setAdapter(adapter);
								dialog.show();
								}else{
									showNetworkErrorDialog();
								}
								
							}
						}.execute();
						}else{
							adapter=new MenuListAdapter(HomePage.this, al_i_list);
							lv.setAdapter(adapter);
							dialog.show();

							
						}

					}
				});
	 
/*-------------------------------- on selecting item of alert-----------------------------------	 */
	 lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				dialog.dismiss();
				if(tag.equals("school")){
				// `position` is valid for `al_s_list` because the school picker was the last to
				// fill the adapter.
				pos=position;
				bt_s_select.setText(al_s_list.get(position).name);
				}else{
				pos_i=position;
				bt_i_select.setText(al_i_list.get(position).name);
				}
				
			}
		});
		
/*-------------------------------- on btn 2nd click-----------------------------------	 */

		bt_s_submit.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// The button still showing its placeholder means no state was picked, so the
	            	// alert is shown and nothing is stored.
	            	if(bt_s_select.getText().equals("--Select State for your school--"))
	            		alDialog.showAlertDialog(HomePage.this,"", "Please select your state", false);
	            	else
	            	{
		            	Intent i=new Intent(HomePage.this, MainActivity.class);
		            	// `pos` indexes the school list. Both submits store an id with
		            	// `putstateId` and open the same `MainActivity`, so the stored id is what
		            	// tells the two lists' picks apart.
		            	sp.putstateId(al_s_list.get(pos).id);
		            	startActivity(i);
	            	}
	            }
		 });
		bt_i_submit.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if(bt_i_select.getText().equals("--Select State for your institute--"))
	            		alDialog.showAlertDialog(HomePage.this,"", "Please select your state", false);
	            	else
	            	{
		            	Intent i=new Intent(HomePage.this, MainActivity.class);
		            	// `pos_i` indexes the institute list; it is kept separate from `pos` so a
		            	// pick in one list does not move the other.
		            	sp.putstateId(al_i_list.get(pos_i).id);
		            	startActivity(i);
	            	}
	            }
		 });
		
		
	  }
	  /**
	   * Called when a fetch reports an error; the message always says "No internet connection",
	   * whatever the error text was.
	   */
	  public void showNetworkErrorDialog(){
		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	 		
			alertDialog.setTitle("Network error");
			 

			alertDialog.setMessage("No internet connection");
	 		 
	 		// On pressing OK button
	 		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 		            public void onClick(DialogInterface dialog,int which) {
	 		            dialog.cancel(); 
	 		            }
	 		        });
	 		 
	 		// Showing Alert Message
	 		alertDialog.show();
	 		
	  }
	}
