/*
 * Holds one queued image load: the target view, the URL, the decode bounds, how the bitmap is
 * applied and whether it is cached, plus the bitmap once it is downloaded. display applies the
 * stored bitmap, while setBitmap applies a given one, such as a memory-cache hit. Both assume the
 * view is non-null, which their callers check.
 */
package com.lorrovia.poetry.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ImageRequest
{
	public View view;
	
	public String url;
	
	public Bitmap bitmap;
	
	final ImageLoader loader;
	
	public boolean cacheResult;
	
	public boolean useBackground;

	public BaseAdapter adapter;
	
	public int width;
	
	public int height;
	
	public ImageRequest(ImageLoader loader_, View view_, String url_, Bitmap bitmap_,
			boolean cacheResult_, boolean useBackground_, BaseAdapter adapter_,
			int w, int h)
	{
		this.loader = loader_;
		
		this.view = view_;
		
		this.url = url_;
		
		this.bitmap = bitmap_;
		
		this.cacheResult = cacheResult_;
		
		this.useBackground = useBackground_;
		
		this.adapter = adapter_;
		
		this.width = w;
		
		this.height = h;
	}

	public void display()
	{
		// Background mode works on any view; otherwise only an ImageView is filled, and other
		// views are only logged.
		if (this.useBackground)
		{
			this.view.setBackgroundDrawable(new BitmapDrawable(this.bitmap));
		}
		else
		{
			if (this.view instanceof ImageView)
			{
				((ImageView)this.view).setImageBitmap(this.bitmap);
			}
			else
				Logger.log("aaaa", "ImageLoader type error");
		}
	}
	
	public void setBitmap(Bitmap bitmap_)
	{
		// A null bitmap leaves the view as it is.
		if (bitmap_ != null)
		{
			if (this.useBackground)
	    	{
				this.view.setBackgroundDrawable(new BitmapDrawable(bitmap_));
	    	}
	    	else
	    	{
	    		if (this.view instanceof ImageView)
	    		{
	    			((ImageView)this.view).setImageBitmap(bitmap_);
	    		}
	    		else
	    			Logger.log("aaaa", "ImageLoader type error");
	    	}
		}
	}
}
