/*
 * Does the same as `GetResult` for institute results, with fewer inputs. Only the session label is
 * unwrapped; class and exam are posted and used in the file name exactly as received. After
 * `onCreate` fills the fields, `TheTask` calls `Post`, which loads the reply into the WebView and
 * ends the progress dialog once a page finishes. The button turns the rendered page into a PDF in
 * its own folder.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.elrarix.allindiaresult.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class GetResultInst extends Activity{ 
		
	String url;
	WebView final_result;
	ProgressDialog pd;
	MySharedPrefrence sp;
	String Board, Class, Session, Exam, Stream, Section, Roll_no, Org, School, SchoolShort, FileName, ExamName, StreamName;
	Button bt_pdf;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.show_result);
      sp=new MySharedPrefrence(this);
      
      pd=new ProgressDialog(GetResultInst.this);
      pd.setTitle("Loading..");
      pd.show();
      
      final_result = (WebView) findViewById(R.id.wv);
      final_result.setWebViewClient(new WebViewClient(){
  		// Returning true cancels any navigation the result page starts, so the posted reply stays
  		// on screen.
  		public boolean shouldOverrideUrlLoading(WebView view, String url){
  			return true;
  		}
  		
  		 public void onPageFinished(WebView view, String url) 
         {
             
             super.onPageFinished(view, url);
             // Dismissing here pairs with the `show` at the top of `onCreate`; the reply to `Post`
             // is what finishes loading.
             pd.dismiss();
         }
  		
  	});
      
      bt_pdf = (Button) findViewById(R.id.bt_option);
      final_result.setFocusable(false);
     
      Intent i=getIntent();
      Org=i.getStringExtra("org");
      Class=i.getStringExtra("class");
      Session=i.getStringExtra("session");
      Exam=i.getStringExtra("exam");
      Roll_no=i.getStringExtra("roll_no");
      School=i.getStringExtra("school");
      
      // Keeps at most 10 characters of the school name. For example, "ABC Institute" becomes "ABC
      // Instit".
      SchoolShort= School.substring(0, Math.min(School.length(), 10));
     
      	
     		// Any session label not listed is posted and used in the file name unchanged.
     		if(Session.equals("--2013-2014--")){
			Session="2013-2014";
		}
		else if(Session.equals("--2014-2015--")){
			Session="2014-2015";
		}
		else if(Session.equals("--2012-2013--")){
			Session="2012-2013";
		}
     		// No stream, section or exam-name parts are used here. For example, class "c", exam
     		// "e", session "2014-2015" and roll "42" give "/AIR_ABC Instit_c_e_2014-2015_42".
     		FileName="/AIR_"+SchoolShort+"_"+Class+"_"+Exam+"_"+Session+"_"+Roll_no;
		
		// Runs after `Session` is mapped, so `Post` sends the unwrapped year range.
		new TheTask().execute();
		
		bt_pdf.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View arg0) {
				if (savePdf())
					Toast.makeText(GetResultInst.this, "Pdf is saved in AllindiaresultInst Folder", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(GetResultInst.this, "Pdf could not be saved", Toast.LENGTH_SHORT).show();
				
			}

			
		});
  }
  
 void Post(){
	 String post_data;
	try {
		
		// Posts only session, org, class, exam and roll number; there is no board, stream or
		// section for institutes.
		post_data="session="+Session+"&org="+Org+"&class="+Class+"&exam="+Exam+"&r_no="+Roll_no;
		final_result.postUrl("https://www.exam-portal.example/rj_inst/home/show_result/",EncodingUtils.getBytes(post_data,
	      		"BASE64")); 
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	}
  
  
  boolean savePdf(){
	  
	  Picture picture = final_result.capturePicture();
      Bitmap b = Bitmap.createBitmap( picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas( b );
      picture.draw( c );
      try {
				          
          // The folder name differs from `GetResult`'s, so school and institute PDFs with matching
          // names do not overwrite each other.
          File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/AllIndiaResultInst");
		  if(!direct.exists()) {
		        // `mkdir` makes one level and its result is ignored; if it fails, the
		        // `FileOutputStream` below throws, and the catch logs it and returns false.
		        direct.mkdir(); 
		  }
          
          
          Document document = new Document();
          PdfWriter.getInstance(document, new FileOutputStream(direct.getPath()+FileName+".pdf")); 
          document.open();   
          ByteArrayOutputStream stream = new ByteArrayOutputStream();  
          b.compress(Bitmap.CompressFormat.PNG, 100 , stream);  
          byte[] byteArray = stream.toByteArray();
          	
          
          com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(byteArray);              
          // Scales the image, keeping its aspect ratio, to fit a landscape A3 box on the
          // document's default page size.
          image.scaleToFit(PageSize.A3.getHeight(), PageSize.A3.getWidth());
          document.add(image);
          document.close();
          return true;
          } 
      catch (Exception e) {
         e.printStackTrace();
         return false;
      	}
	  
  }
  
  /**
   * The empty background step only defers `Post` to `onPostExecute` on the main thread.
   */
  class TheTask extends AsyncTask<Void, Void, Void> {
		
    @Override
    protected Void doInBackground(Void... params) {
		return null;
    }

    // WebView may only be called on the main thread.
    @Override
    protected void onPostExecute(Void result) {
    	Post();
    }

  }
  
	}
