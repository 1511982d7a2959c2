/*
 * Shows Contact records as list rows, each holding one image decoded from the contact's byte
 * array, with pinch zoom added through PhotoViewAttacher. Rows are reused through a holder stored
 * in the view tag, so inflation and attacher setup run only when a row is first created.
 */
package com.elrarix.allindiaresult.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elrarix.allindiaresult.Activities.Contact;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class dataAdapter1 extends ArrayAdapter<Contact> {

    Context context;
    ArrayList<Contact> mcontact;

    public dataAdapter1(Context context, ArrayList<Contact> contact) {
        // The layout given to super goes unused for rows, since getView inflates listcontent1
        // itself.
        super(context, R.layout.activity_display_certificates, contact);
        this.context = context;
        this.mcontact = contact;



    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null; // view lookup cache stored in tag
// Get the data item for this position
        Contact data = getItem(position);

// Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            viewHolder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listcontent1, parent, false);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.imgView);
            // Attached once per inflated view; reused rows keep their attacher and only get a new
            // bitmap.
            PhotoViewAttacher pAttacher = new PhotoViewAttacher(viewHolder.pic);
            pAttacher.update();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        // Decodes on every bind; BitmapFactory returns null for bytes it cannot decode, which
        // leaves the image empty.
        viewHolder.pic.setImageBitmap(convertToBitmap(data.getImage()));

// Return the completed view to render on screen
        return convertView;
    }

    private Bitmap convertToBitmap(byte[] b) {
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public class Holder {
        ImageView pic;

    }

}
