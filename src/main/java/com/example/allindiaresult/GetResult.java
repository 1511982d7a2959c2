/*
 * Reads the form choices from the launching Intent and turns each dropdown label, such as
 * "--Tenth--", into the short code that is posted. It then posts them to a result page and shows
 * the reply in a WebView. A progress dialog stays up from `onCreate` until the WebView reports a
 * finished page. `Post` runs from `TheTask`'s `onPostExecute`, which is only started once every
 * field has been mapped. The button draws the rendered page into a bitmap and writes it as one
 * image into a PDF, named from the mapped fields.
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

public class GetResult extends Activity{ 
		
	String url;
	WebView final_result;
	ProgressDialog pd;
	MySharedPrefrence sp;
	/**
	 * Each field first holds the raw label from the Intent and is then overwritten in place with
	 * its code. `ExamName` and `StreamName` exist only for the PDF file name.
	 */
	String Board, Class, Session, Exam, Stream, Section, Roll_no, Org, School, SchoolShort, FileName, ExamName, StreamName;
	Button bt_pdf;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.show_result);
      sp=new MySharedPrefrence(this);
      
      pd=new ProgressDialog(GetResult.this);
      pd.setTitle("Loading..");
      pd.show();
      
      final_result = (WebView) findViewById(R.id.wv);
      final_result.setWebViewClient(new WebViewClient(){
  		// Returning true cancels every navigation the loaded page starts, so links and redirects
  		// go nowhere and the posted result stays on screen.
  		public boolean shouldOverrideUrlLoading(WebView view, String url){
  			return true;
  		}
  		
  		 public void onPageFinished(WebView view, String url) 
         {
             
             super.onPageFinished(view, url);
             // The reply to `Post` ends here, which is why the dialog shown at the top of
             // `onCreate` is dismissed now rather than after `postUrl`.
             pd.dismiss();
         }

  	});
      
      bt_pdf = (Button) findViewById(R.id.bt_option);
      final_result.setFocusable(false);
     
      Intent i=getIntent();
      Org=i.getStringExtra("org");
      Board=i.getStringExtra("board");
      Class=i.getStringExtra("class");
      Session=i.getStringExtra("session");
      Exam=i.getStringExtra("exam");
      Stream=i.getStringExtra("stream");
      Section=i.getStringExtra("section");
      Roll_no=i.getStringExtra("roll_no");
      School=i.getStringExtra("school");
      // Keeps at most the first 10 characters of the school name for the file name. For example,
      // "Green Valley School" becomes "Green Vall", while a 4-character name stays whole.
      SchoolShort= School.substring(0, Math.min(School.length(), 10));
      
      // A label that matches no branch here or below is left unchanged and posted as it came. For
      // example, a board "ICSE" is sent as "ICSE".
      if(Board.equals("RBSE")){
			Board="r";
		}
		else if(Board.equals("CBSE")){
			Board="c";
		}
      
      // Session labels arrive wrapped in "--" and are unwrapped to the bare year range the server
      // receives.
      if(Session.equals("--2013-2014--")){
			Session="2013-2014";
		}
		else if(Session.equals("--2014-2015--")){
			Session="2014-2015";
		}
		else if(Session.equals("--2012-2013--")){
			Session="2012-2013";
		}
      
      // Class labels map to "nursery", "kg", "ukg" or a number. For example, "--Tenth--" becomes
      // "10" and "--Nineth--" becomes "9".
      if(Class.equals("--Nursery--")){
			Class="nursery";
		}
		else if(Class.equals("--KG--")){
			Class="kg";
		}
		else if(Class.equals("--UKG--")){
			Class="ukg";
		}
		else if(Class.equals("--First--")){
			Class="1";
		}
		else if(Class.equals("--Second--")){
			Class="2";
		}
		else if(Class.equals("--Third--")){
			Class="3";
		}
		else if(Class.equals("--Fourth--")){
			Class="4";
		}
		else if(Class.equals("--Fifth--")){
			Class="5";
		}
		else if(Class.equals("--Sixth--")){
			Class="6";
		}
		else if(Class.equals("--Seventh--")){
			Class="7";
		}
		else if(Class.equals("--Eighth--")){
			Class="8";
		}
		else if(Class.equals("--Nineth--")){
			Class="9";
		}
		else if(Class.equals("--Tenth--")){
			Class="10";
		}
		else if(Class.equals("--Eleventh--")){
			Class="11";
		}
		else if(Class.equals("--Twelfth--")){
			Class="12";
		}
      
      // Exam is the code posted to the server and ExamName the name used in the PDF file name; an
      // unmatched label leaves ExamName null, which shows as "null" in the name.
      if(Exam.equals("--First Term--")){
			Exam="1";
			ExamName="first_term";
		}
		else if(Exam.equals("--Second Term--")){
			Exam="2";
			ExamName="second_term";
		}
		else if(Exam.equals("--Third Term--")){
			Exam="3";
			ExamName="third_term";
		}
		else if(Exam.equals("--Half Yearly--")){
			Exam="h_y";
			ExamName="half_yearly";
		}
		else if(Exam.equals("--Yearly--")){
			Exam="y";
			ExamName="yearly";
		}
     
      
      // `Stream` gets the posted code and `StreamName` the file-name word; an unmatched label
      // leaves `StreamName` null.
      if(Stream.equals("--No Stream--")){
			Stream="no";
			StreamName="no";
		}
		else if(Stream.equals("--Maths--")){
			Stream="m";
			StreamName="maths";
		}
		else if(Stream.equals("--Biology--")){
			Stream="b";
			StreamName="biology";
		}
		else if(Stream.equals("--Arts--")){
			Stream="a";
			StreamName="arts";
		}
		else if(Stream.equals("--Commerce--")){
			Stream="c";
			StreamName="commerce";
		}
		else if(Stream.equals("--Agricultural Science--")){
			Stream="ag";
			StreamName="ag_science";
		}
    
      // Section letters use one lowercase code for both the post and the file name. For example,
      // "--C--" becomes "c".
      if(Section.equals("--No Section--")){
			Section="no";
		}
		else if(Section.equals("--A--")){
			Section="a";
		}
		else if(Section.equals("--B--")){
			Section="b";
		}
		else if(Section.equals("--C--")){
			Section="c";
		}
		else if(Section.equals("--D--")){
			Section="d";
		}
		else if(Section.equals("--E--")){
			Section="e";
		}
		else if(Section.equals("--F--")){
			Section="f";
		}
		else if(Section.equals("--G--")){
			Section="g";
		}
		else if(Section.equals("--H--")){
			Section="h";
		}
		else if(Section.equals("--I--")){
			Section="i";
		}
		else if(Section.equals("--J--")){
			Section="j";
		}
		else if(Section.equals("--K--")){
			Section="k";
		}
		else if(Section.equals("--L--")){
			Section="l";
		}
		else if(Section.equals("--M--")){
			Section="m";
		}
		else if(Section.equals("--N--")){
			Section="n";
		}
		else if(Section.equals("--O--")){
			Section="o";
		}
		
		// The leading "/" lets the name be appended straight to the folder path in `savePdf`. For
		// example, with the inputs "Green Vall", "10", "yearly", "no", "a", "2014-2015" and "123"
		// it becomes "/AIR_Green Vall_10_yearly_no_a_2014-2015_123".
		FileName="/AIR_"+SchoolShort+"_"+Class+"_"+ExamName+"_"+StreamName+"_"+Section+"_"+Session+"_"+Roll_no;
		
		// Started only after all mapping above, so `Post` reads the final codes.
		new TheTask().execute();
		
		bt_pdf.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View arg0) {
				// `savePdf` runs here on the main thread, so the button waits while the bitmap is
				// drawn and the PDF is written.
				if (savePdf())
					Toast.makeText(GetResult.this, "Pdf is saved in Allindiaresult Folder", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(GetResult.this, "Pdf could not be saved", Toast.LENGTH_SHORT).show();
				
			}

			
		});
  }
  
 /**
  * Joins the mapped fields as key=value pairs separated by "&" and posts them. The reply loads
  * into `final_result`, whose `onPageFinished` then dismisses the progress dialog.
  */
 void Post(){
	 String post_data;
	try {
		
		post_data="session="+Session+"&board="+Board+"&org="+Org+"&class="+Class+"&stream="+Stream+"&section="+Section+
	  					 "&exam="+Exam+"&r_no="+Roll_no;
		final_result.postUrl("https://www.exam-portal.example/rj/home/show_result/",EncodingUtils.getBytes(post_data,
	      		"BASE64")); 
	} catch (Exception e) {
		// An exception is only logged; no page load starts then, so the progress dialog is not
		// dismissed by this path.
		e.printStackTrace();
	}
	
	}
  
  
  /**
   * `capturePicture` records the whole page, not just the visible part, so the ARGB_8888 bitmap
   * uses 4 bytes per pixel of the full page. For example, 1080×3000 pixels take about 13 MB.
   */
  boolean savePdf(){
	  
	  Picture picture = final_result.capturePicture();
      Bitmap b = Bitmap.createBitmap( picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas( b );
      picture.draw( c );
      try {
				          
          // The folder sits at the root of external storage.
          File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/AllIndiaResult");
		  if(!direct.exists()) {
		        // mkdir makes one level and its result is ignored; if it fails, the
		        // FileOutputStream below throws and the catch logs it and returns false.
		        direct.mkdir(); 
		  }
          
          
          Document document = new Document();
          // Opening a `FileOutputStream` on an existing name truncates it, so saving the same
          // result twice replaces the earlier PDF.
          PdfWriter.getInstance(document, new FileOutputStream(direct.getPath()+FileName+".pdf")); 
          document.open();   
          ByteArrayOutputStream stream = new ByteArrayOutputStream();  
          // PNG is lossless, so the quality value 100 has no effect; the encoded bytes are what
          // iText reads back as an image.
          b.compress(Bitmap.CompressFormat.PNG, 100 , stream);  
          byte[] byteArray = stream.toByteArray();
          	
          
          com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(byteArray);              
          // Scales the image, keeping its aspect ratio, to fit a landscape A3 box: A3's height is
          // the width limit and A3's width is the height limit. The document itself uses iText's
          // default page size.
          image.scaleToFit(PageSize.A3.getHeight(), PageSize.A3.getWidth());
          document.add(image);
          // Closing the document finishes the PDF and closes the file stream; without it the file
          // would be incomplete.
          document.close();
          return true;
          } 
      catch (Exception e) {
         e.printStackTrace();
         return false;
      	}
	  
  }
  
  /**
   * The background step does nothing. The class only moves the call to `Post` into
   * `onPostExecute`, which runs on the main thread.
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
