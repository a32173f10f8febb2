/*
 * Feeds a Gallery seven framed thumbnails from the drawables handed to the constructor, each a
 * 100x100 RelativeLayout with a 90x90 stretched image under a frame image, and positions serve as
 * both item and id.
 */
package com.bradetix.imageeffects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class GalleryImageAdapter extends BaseAdapter {
	/**
	 * Only slots 0 to 6 are filled and read.
	 */
	BitmapDrawable[] bmp = new BitmapDrawable[8];
	
	private Context mContext;
	public int width, height;
	DisplayMetrics displaymetrics;	

	 /**
	  * Only this array's length is read, which fixes getCount at seven whatever drawables it
	  * lists.
	  */
	 private Integer[] mImageIds = {
	           R.drawable.f1,
	           R.drawable.effects,
	           R.drawable.f5,
	           R.drawable.ic_launcher,
	           R.drawable.f1,
	           R.drawable.f5,
	           R.drawable.f5
	      };
	 
	

	/**
	 * The argument needs at least seven entries or the copy throws ArrayIndexOutOfBoundsException.
	 */
	public GalleryImageAdapter(Context context,BitmapDrawable[] bmp) {
		mContext = context;
		this.bmp[0]=bmp[0];
		this.bmp[1]=bmp[1];
		this.bmp[2]=bmp[2];
		this.bmp[3]=bmp[3];
		this.bmp[4]=bmp[4];
		this.bmp[5]=bmp[5];
		this.bmp[6]=bmp[6];
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Builds new views on each call without reusing the passed view, and position indexes bmp
	 * directly, so position 3 shows bmp[3].
	 */
	public View getView(int position, View  view, ViewGroup parent) {
		RelativeLayout lay=new RelativeLayout(mContext);
		RelativeLayout back=new RelativeLayout(mContext);
		ImageView iv = new ImageView(mContext);
		ImageView back_iv = new ImageView(mContext);
		lay.setBackgroundResource(R.drawable.f01);
		back_iv.setImageResource(R.drawable.f01);
		iv.setImageDrawable(bmp[position]);
		iv.setLayoutParams(new Gallery.LayoutParams(90, 90));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		lay.setLayoutParams(new Gallery.LayoutParams(100, 100));
		// thumbnail first, frame image drawn on top of it
		lay.addView(iv);
		lay.addView(back_iv);
		return lay;
	}
}
