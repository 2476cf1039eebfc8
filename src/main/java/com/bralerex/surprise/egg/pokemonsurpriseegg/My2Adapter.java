/*
 * Backs a RecyclerView grid with a list of drawable ids, one per cell, and binds each cell's
 * ImageView to the id at its position. updateData swaps one cell to het and refreshes only that
 * cell. restoreData replaces the whole list and redraws every cell.
 */
package com.bralerex.surprise.egg.pokemonsurpriseegg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid of balls: each cell shows the drawable at its position. A taken ball shows het.
 */
public class My2Adapter extends RecyclerView.Adapter<My2Adapter.ViewHolder> {

    /**
     * Held by reference, so updateData also writes het into the list the caller passed in.
     */
    private ArrayList<Integer> mList;
    private Context mContext;

    public My2Adapter(ArrayList<Integer> list, Context context) {
        mList = list;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public ViewHolder(ImageView imageView) {
            super(imageView);
            mImageView = imageView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_bong layout must have an ImageView as its root, or this cast throws.
        return new ViewHolder((ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_bong, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mImageView.setImageResource(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(int position) {
        // Position must be in 0..size-1, or set throws; taking the same ball twice just writes het
        // again.
        mList.set(position, R.drawable.het);
        notifyItemChanged(position);
    }

    public void restoreData(ArrayList<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
