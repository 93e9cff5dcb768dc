/*
 * Puts remote images into views, trying in turn a memory cache keyed by URL, a file at the URL's
 * image path on local storage, and finally a network download. Downloads are queued as
 * ImageRequest objects and run one at a time. processNext starts an ImageDownloadThread, whose
 * posted callback onDownloadFinished stores or shows the result, clears busy and pulls the next
 * request. The queue, busy flag and cache are shared by these unsynchronized methods, and
 * onDownloadFinished runs on the thread that started the download.
 */
package com.lorrovia.poetry.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrovia.poetry.PoetryApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class ImageLoader
{
	/**
	 * Pending ImageRequest objects in arrival order; processNext takes them from the head.
	 */
	private Queue queue;
	
	private ImageDownloadThread downloader;
	
	/**
	 * Maps URL to Bitmap; filled only for requests whose cacheResult is set.
	 */
	private HashMap bitmapCache = new HashMap();
	
	private static ImageLoader instance;
	
	/**
	 * True from the moment a request is taken until its handling ends, which keeps downloads to
	 * one at a time.
	 */
	private boolean busy = false;
	
	private ImageLoader()
	{
		queue = new LinkedList();
	}
	
	public static ImageLoader getInstance()
	{
		if(instance == null)
		{
			instance = new ImageLoader();
		}
	
		return instance;
	}
	
	/**
	 * Creates the parent folder, writes the bytes and returns path; write failures are swallowed,
	 * so the returned path does not prove the file exists.
	 */
	public static String writeFile(byte[] bytes, String path )
	{
	    OutputStream out = null;
        try {
           StorageUtil.ensureParentDir(path);
           out = new FileOutputStream(path);
           out.write(bytes);
           return path;
        } catch (FileNotFoundException e) {
           
        } catch( IOException e ){
           
        } finally {
           if( out != null ){
              try {
                 out.close();
              } catch( IOException e ){ }
           }
        }
        return path;
	}
	
	
	private void display(View v, String url, boolean cache
			, boolean useBackground, Drawable defaultIcon, BaseAdapter adapter,
			int maxWidth, int maxHeight)
	{
		if (v == null)
		{
			return;
		}
		
		if (TextUtils.isEmpty(url))
		{
			// This tag differs from a real URL, so a later download finishing for this view fails
			// the tag check in onDownloadFinished and does not overwrite the default icon.
			v.setTag("test");
			// no url: show the default icon
			if (defaultIcon != null)
			{
				if (useBackground)
				{
					v.setBackgroundDrawable(null);
					v.setBackgroundDrawable(defaultIcon);
				}
				else
				{
					if (v instanceof ImageView)
					{
						((ImageView) v).setImageBitmap(null);
						((ImageView) v).setImageDrawable(defaultIcon);
					}
					else 
						Logger.log("aaaa", "ImageLoader type error");
				}
			}
		}
		else
		{
			// load from cache
			if(bitmapCache.get(url) != null)
			{
				Logger.log("aaaa", "cache not null");
				if (useBackground)
				{
					v.setBackgroundDrawable(new BitmapDrawable((Bitmap) bitmapCache.get(url)));
				}
				else
				{
					if (v instanceof ImageView)
					{
						((ImageView) v).setImageBitmap((Bitmap) bitmapCache.get(url));
					}
					else 
						Logger.log("aaaa", "ImageLoader type error");
				}
			}
			else
			{
				// load from local
				String path = getCachedPath(url);
				if(path != null)
				{
					// Disk hits are decoded synchronously on the calling thread, bounded by
					// maxWidth and maxHeight, and are not added to the memory cache.
					Bitmap thumbnail = ThumbnailDecoder.loadFromPath(PoetryApplication.getAppContext(), path, maxWidth, maxHeight);

					if (useBackground)
					{
						v.setBackgroundDrawable(new BitmapDrawable(PoetryApplication.getAppContext().getResources(), thumbnail));
					}
					else
					{
						if (v instanceof ImageView)
						{
							((ImageView) v).setImageBitmap(thumbnail);
						}
						else
							Logger.log("aaaa", "ImageLoader type error");
					}
				}
				else // load from network
				{
					if (defaultIcon != null)
					{
						if (useBackground)
						{
							v.setBackgroundDrawable(defaultIcon);
						}
						else
						{
							if (v instanceof ImageView)
							{
								((ImageView) v).setImageDrawable(defaultIcon);
							}
							else 
								Logger.log("aaaa", "ImageLoader type error");
						}
					}
					// The default icon stays until the download completes and onDownloadFinished
					// replaces it.
					enqueue(v, url, cache, useBackground, adapter, maxWidth, maxHeight);
				}
			}
		}
	}
	
	/**
	 * Reads in 1024-byte chunks until end of stream; returns null if reading fails, which callers
	 * treat as no image. The stream is not closed here.
	 */
	public static byte[] readStream(InputStream inStream) { 
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			return outStream.toByteArray();
		} catch (Exception e) {
			Logger.log("", e.toString());
		}
		return null;
	}
	
	private void processNext()
	{
		Iterator iterator = queue.iterator();

		if (!busy) // only a single task should be running
		{
			if(iterator.hasNext())
			{
				// Set before the request is taken, so the nested processNext call from enqueue
				// cannot start a second download.
				busy = true;
				ImageRequest request = (ImageRequest) iterator.next();
				iterator.remove();
				
				// check if image is cached
				if(bitmapCache.get(request.url) != null)
				{
					if (request.view != null)
						request.setBitmap((Bitmap) bitmapCache.get(request.url));
					
					// A memory hit needs no thread, so the flag is cleared and the next request is
					// tried straight away.
					busy = false;
					processNext();
				}
				else
				{
					downloader = new ImageDownloadThread(this, request);
					downloader.start();
				}
			} 
		}
	}
	
	/**
	 * A download that reset has dropped finds downloader null and is ignored, but busy is still
	 * cleared so the queue moves on.
	 */
	final void onDownloadFinished()
	{
		ImageRequest request;
		
		if(downloader != null)
		{
			request = downloader.request;
			
			if (request.bitmap != null)
			{
				if (request.cacheResult)
					bitmapCache.put(request.url, request.bitmap);
				
				if (request.view != null)
				{
					// With an adapter, the list is refreshed instead; a row asking again finds the
					// bitmap in the memory cache when cacheResult was set.
					if (request.adapter != null)
						request.adapter.notifyDataSetChanged();
					else
					{
						Object obj = request.view.getTag();
						if (obj != null)
						{
							// A non-empty tag marks the URL a recycled view now wants, and the
							// bitmap is shown only if the tag matches the request URL ignoring
							// case, e.g. a view retagged from a.png to b.png skips the a.png
							// result.
							String savedurl =(String)obj ;
							if (!TextUtils.isEmpty(savedurl))
							{
								Logger.log("aaaa", "savedurl:"+savedurl+" group url:"+request.url);
								if (savedurl.equalsIgnoreCase(request.url))
								{
									Logger.log("", "url is same");
									request.display();
								}
								else
								{
									Logger.log("aaaa", "url is not same");
								}
							}
							else
							{
								request.display();
							}
						}
						else
						{
							request.display();
						}
					}
				}
			}
		}
		
		downloader = null;
		
		busy = false;
		processNext();
	}

	/**
	 * Returns the storage path for url only when a file already exists there, otherwise null.
	 */
	public String getCachedPath(String url)
	{
		String tmpPath = StorageUtil.getImagePath(url);
		File f = new File (tmpPath);
		if (!f.exists()){
			return null;
		}else{
		 return tmpPath;
		}
	}
	public void loadWithAdapter(View view, String url, BaseAdapter adapter
			, Drawable defaultIcon, int maxWidth, int maxHeight)
	{
		display(view, url, true, false, defaultIcon, adapter, maxWidth, maxHeight);
	}
	
	/**
	 * Shows the image as the view's content. The memory cache stays off whatever cache says:
	 * clearCache recycles every cached bitmap while a screen below may still show this one.
	 */
	public void loadImage(View view, String url, boolean cache,
			 Drawable defaultIcon)
	{
		display(view, url, false, false, defaultIcon, null, 0, 0);
	}
	
	public void enqueue(View view, String url, boolean cache,
			boolean useBackground, BaseAdapter adapter,
			int maxWidth, int maxHeight)
	{
		// Duplicates are matched on view and URL when a view is given, or on URL alone otherwise;
		// a duplicate is not added, but processNext still runs.
		Iterator iterator = queue.iterator();
		boolean found = false;

		if (view != null)
		{
			while (iterator.hasNext())
			{
				ImageRequest request = (ImageRequest) iterator.next();
				
				// Entries queued without a view never match a request that has one.
				if (view.equals(request.view) && url.equals(request.url))
				{
					// already in queue
					found = true;
					Logger.log("aaaa", "already in queue");
				}
			}
		}
		else if (url != null)
		{
			while (iterator.hasNext())
			{
				ImageRequest request = (ImageRequest) iterator.next();
				
				if (request.url.equals(url))
				{
					found = true;
				}
			}
		}

		if(!found)
		{
			queue.add(new ImageRequest(this, 
					view, 
					url, 
					null, 
					cache, 
					useBackground, 
					adapter,
					maxWidth,
					maxHeight));
		}
		
		processNext();
	}
	
	/**
	 * Swaps in an empty queue; a download already running carries on and still reports back.
	 */
	public void clearQueue()
	{
		queue = new LinkedList();
	}
	
	/**
	 * Every cached bitmap is recycled before the map is dropped, so a view still showing one of
	 * them must not draw it again.
	 */
	public void clearCache()
	{
		Logger.log("clear cache,set bitmap recycled");
		if (bitmapCache != null)
		{	
			Iterator it = bitmapCache.values().iterator();
			if (it != null)
			{
				while (it.hasNext()) {
					Bitmap bitmap = (Bitmap) it.next();
					if (bitmap != null)
					{
						Logger.log("recycle bitmap....");
						bitmap.recycle();
					}
				}
			}
			
			bitmapCache.clear();
		}
		
		bitmapCache = new HashMap();
	}
	
	/**
	 * Empties the queue and shuts the current connection; busy stays set until that thread's
	 * finish callback runs, so new requests wait until then.
	 */
	public void reset()
	{
		clearQueue();
		
		if(downloader != null)
		{
			downloader.abort();
			downloader = null;
		}
	}
}
