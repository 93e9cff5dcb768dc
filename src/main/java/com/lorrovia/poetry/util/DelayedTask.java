/*
 * Runs a LoadingController's callback off the main thread as an AsyncTask, showing the
 * controller's progress before it starts and routing the result back when it completes. The same
 * object is also a Runnable whose run cancels and releases through the owner and hides progress,
 * as a timeout.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.os.AsyncTask;

class DelayedTask extends AsyncTask<Object, Integer, Integer> implements Runnable
{
	final LoadingController owner;
	Context context;
	
	public DelayedTask(LoadingController ref, Context ctx)
	{
		owner = ref;
		context = ctx;
	}
	
	protected Integer compute(Object... params)
	{
		return owner.callback == null ? null : owner.callback.compute(params);
	}
	
	protected void handleResult(Integer result)
	{
		Logger.log("", "onPostExecute():" + result + "---show:" + owner.message);
		
		if(null == result)
		{
			owner.showProgress(context, false);
		}
		else
		{
			// A result of 99 leaves the timeout pending; any other non-null result cancels it.
			if (result != 99)
			    owner.cancelTimeout();
			
			if (owner.callback == null)
			{
				owner.showProgress(context, false);
			}
			else
			{
				// -99 hands the result on with progress still shown; any other value hides
				// progress first, e.g. 0 cancels the timeout, hides progress, then calls
				// onResult(0).
				switch (result)
				{
				case -99:
					owner.callback.onResult(result); 
					break;
					
				default:
					owner.showProgress(context, false);
					
					owner.callback.onResult(result);
					break;
				}
			}			
		}

		super.onPostExecute(result);
	}
	
	@Override
	protected Integer doInBackground(Object... params)
	{
		return compute(params);
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		owner.showProgress(context, true);
	}
	
	@Override
	public void run()
	{
		owner.cancelAndRelease();
		Logger.log("", "timedelay complete");
		owner.showProgress(context, false);
	}
}
