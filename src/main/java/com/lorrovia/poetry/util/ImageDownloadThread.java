/*
 * Fetches one image request over HTTP on its own thread and decodes the bytes into a bitmap
 * bounded by the request's width and height. It saves the raw bytes to the request URL's image
 * path, so later loads find them on disk. When it is done, whether or not it succeeded, it posts a
 * callback through a Handler, so ImageLoader.onDownloadFinished runs on the thread that created
 * this object. abort lets the loader shut the connection down from outside.
 */
package com.lorrovia.poetry.util;

import android.os.Handler;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloadThread extends Thread
{
	final ImageLoader loader;
	
	/**
	 * A no-argument Handler binds to the Looper of the creating thread, so the finish callback
	 * runs there and not on this thread.
	 */
	final Handler handler = new Handler();

	final Runnable finishCallback = new DownloadFinishedRunnable(this);
	
	public ImageRequest request;
	
	private DefaultHttpClient httpClient;
	
	public ImageDownloadThread(ImageLoader loader_, ImageRequest request_)
	{
		loader = loader_;
		request = request_;
	}
	
	public void abort()
	{
		if(httpClient != null)
			httpClient.getConnectionManager().shutdown();
	}
	
	@Override
	public void run()
	{
		httpClient = null;
		InputStream is = null;
		
		try
		{
			HttpGet get = null;
			URL url;
			HttpEntity ht;
			
			try {
				url = new URL(request.url);

				Logger.log("", "url:"+url.toString());
  			  get = new HttpGet(url.toURI());
			} catch (URISyntaxException e) {
				Logger.log("", e.toString());
			}
			
			httpClient = new DefaultHttpClient();
			
			List<String> authpref = new ArrayList<String>();
			authpref.add("Digest") ;
			httpClient.getParams().setParameter("Digest", authpref);
			
			HttpResponse response = httpClient.execute(get);
			HttpEntity entity = response.getEntity();

			ht = new BufferedHttpEntity(entity);
			is = ht.getContent();
			
			byte[] content = ImageLoader.readStream(is);
		
			if (content != null)
			{
				try {
					Logger.log("", "create thumbnail bitmap");
					// Decoding comes first; if it runs out of memory, the bytes are not written to
					// disk.
					request.bitmap = ThumbnailDecoder.loadFromBytes(content, request.width, request.height);
					ImageLoader.writeFile(content, StorageUtil.getImagePath(request.url));
				} catch (OutOfMemoryError e) {
						request.bitmap = null;
	                    Logger.log("", "found a out of memory when load image");
				}
			}else{
				request.bitmap = null;
			}
		}
		catch (Exception e)
		{
			Logger.log("", e.toString());
		}
		
		if(is != null)
		{
			try
			{
				is.close();
			}
			catch(Exception e)
			{
				Logger.log("", e.toString());
			}
		}

		abort();
		httpClient = null;
		
		handler.post(finishCallback);
	}
}
