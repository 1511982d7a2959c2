/*
 * Binds a list of ResultItem objects to card rows in a RecyclerView, each showing an image loaded
 * by Glide plus the item's name and URL text. Tapping a row's image starts DisplayResult with the
 * whole item as an extra and the row position as the request code, which requires the context
 * passed in to be an Activity.
 */
package com.elrarix.allindiaresult.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrarix.allindiaresult.Activities.DisplayResult;
import com.elrarix.allindiaresult.R;

import java.util.List;

public class ResultItemAdapter extends RecyclerView.Adapter<ResultItemAdapter.ViewHolder> {

    List<ResultItem> resultItem;
    Context context;

    public ResultItemAdapter(List<ResultItem> resultItem, Context context) {
        this.resultItem = resultItem;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_menu, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position and menuItem are final so the click listener built below captures this row's
        // values.
        final ResultItem menuItem = resultItem.get(position);
        // Shows the placeholder until loading completes, first shows a half-size thumbnail, and
        // caches on disk with the ALL strategy.
        Glide.with(context)
                .load(menuItem.getResultImage())
                .placeholder(R.drawable.demo_result_icon)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.resultImage);
        holder.resultName.setText(menuItem.getResultName());

        holder.resultUrl.setText(menuItem.getResultUrl());

        holder.resultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisplayResult.class);
                // Putting an object extra requires ResultItem to be Serializable or Parcelable.
                intent.putExtra("ItemDetails",menuItem);
                ((Activity)context).startActivityForResult(intent,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count tracks the list passed in, which the constructor holds by reference rather
        // than copying.
        return resultItem.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardview;
        public ImageView resultImage;
        public TextView resultName;
        public TextView resultUrl;
        public RecyclerView recyclerView;
        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            cardview = (CardView) itemView.findViewById(R.id.result_card_view);
            resultImage = (ImageView) itemView.findViewById(R.id.result_menu_image);
            resultName = (TextView) itemView.findViewById(R.id.result_menu_name);
            resultUrl = (TextView) itemView.findViewById(R.id.result_menu_url);
        }
    }
}
