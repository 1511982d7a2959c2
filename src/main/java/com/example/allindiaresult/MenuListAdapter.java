/*
 * A list adapter that shows the name field of each CustomStateClass entry as black text, one row
 * per entry, using the list row layout. Row views are recycled through a ViewHolder. getItem
 * always returns null and getItemId 0, so click handlers must read the entry list by position.
 */
package com.example.allindiaresult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrarix.allindiaresult.R;

import java.net.URL;
import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	
	Bitmap bmp;
	URL url1;
	Context mContext;
	LayoutInflater mInflater;


	ArrayList<CustomStateClass> mpopularList = new ArrayList<CustomStateClass>();
	Intent intent;

	public MenuListAdapter(Context mContext, ArrayList<CustomStateClass> mpopularList) {
		super();

		this.mContext = mContext;
		// The caller's list is kept by reference, so later changes to it appear after the adapter
		// is notified.
		this.mpopularList = mpopularList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mpopularList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
	    // A layout is inflated only when no recycled row is given; the holder saves the text1
	    // lookup for reuse.
	    if (convertView == null) {
	        convertView = mInflater.inflate(R.layout.list, null);
	        holder = new ViewHolder();
	        holder.tv=(TextView)convertView.findViewById(android.R.id.text1);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
	   
	    // Color and text are set on every call because a recycled row still shows its previous
	    // entry.
	    holder.tv.setTextColor(Color.BLACK);
	    holder.tv.setText(mpopularList.get(position).name);

                 return convertView;
	}

 
	class ViewHolder {
		TextView tv;
	}

	

}
