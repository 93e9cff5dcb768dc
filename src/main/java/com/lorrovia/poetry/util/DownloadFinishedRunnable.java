/*
 * Posted by ImageDownloadThread to report a finished download to its ImageLoader on the handler's
 * thread.
 */
package com.lorrovia.poetry.util;

class DownloadFinishedRunnable implements Runnable
{
	final ImageDownloadThread thread;
	
	DownloadFinishedRunnable(ImageDownloadThread thread_)
	{
		this.thread = thread_;
	}

	@Override
	public void run()
	{
		thread.loader.onDownloadFinished();
	}
}
