/*
 * Turns an array of drawable resource ids into image views for a Gallery. Each item is sized to
 * the width and height given at construction and scaled to fit inside that box. getItem returns
 * the resource id itself, and an item's id is its position.
 */
package com.jalritix.guesstheword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows each image of the given ids at the given size.
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	private Integer[] mImageIds;
	private int mWidth;
	private int mHeight;

	public ImageAdapter(Context context, Integer[] ids, int width, int height) {
		mContext = context;
		mImageIds = ids;
		mWidth = width;
		mHeight = height;
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(mImageIds[position]);
		image.setLayoutParams(new Gallery.LayoutParams(mWidth, mHeight));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return image;
	}
}
