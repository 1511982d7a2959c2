/*
 * Inflates listcontent once per recycled row and fills it from the Contact at that position: its
 * stored byte array decoded as a bitmap, and the text from getFName.
 */
package com.elrarix.allindiaresult.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.Contact;
import com.elrarix.allindiaresult.R;

import java.util.ArrayList;

/**
 * ViewVault's grid cell: each Contact's stored image and its name.
 */
public class dataAdapter extends ArrayAdapter<Contact> {

    public dataAdapter(Context context, ArrayList<Contact> contact) {
        super(context, R.layout.listcontent, contact);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back rows for reuse, so only a null convertView is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listcontent, parent, false);
        }
        Contact data = getItem(position);
        // The bytes are decoded again every time a row is shown; nothing is cached between calls.
        byte[] image = data.getImage();
        ((ImageView) convertView.findViewById(R.id.imgView)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        ((TextView) convertView.findViewById(R.id.txtName)).setText(data.getFName());
        return convertView;
    }
}
