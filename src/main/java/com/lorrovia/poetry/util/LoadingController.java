package com.lorrovia.poetry.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.lorrovia.poetry.R;

/**
 * Singleton class. Manages Loading progress.
 * 
 * The class is to manage all the loading process: showing progress bar when
 * loading. Start a asynchronous thread to handle the loading event Stopping the
 * thread when the loading operation is cancelled. Making sure the thread is
 * just triggered once.
 * 
 */
public class LoadingController {
    /**
     * Lazy singleton without synchronization. The Handler field binds to the Looper of the thread
     * that first calls getInstance.
     */
    private static LoadingController instance = null;

    private ProgressDialog dialog;
    private DelayedTask loadTask;
    private Callback cancelListener;
    private Handler handler = new Handler();

    BackgroundTask callback;
    private int timeoutMs = 30000;// default 30s
    private boolean showDialog = true;
    String message = null;

    public static LoadingController getInstance() {
        if (instance == null) {
            instance = new LoadingController();
        }
        return instance;
    }

    /**
     * Showing also starts the timeout by posting loadTask after timeoutMs. With showDialog false,
     * neither the dialog nor the timeout is set.
     */
    void showProgress(Context cx, boolean show) {
        Logger.log("", "showProgress:"+show);
        if (!showDialog) {
            return;
        }
        if (show) {
            if(cx!=null){
                dialog = new ProgressDialog(cx);
                dialog.setMessage(message);
                dialog.setOnCancelListener(new DialogCancelListener(this));
                handler.postDelayed(loadTask, timeoutMs);
                dialog.show();
            }
        } else {
        	if(loadTask!=null)
        		loadTask.context = null;
            Logger.log("",
                    "--------showProgress false:"
                            + (dialog != null ? dialog.isShowing() : 11));
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Only one task runs at a time. The pending timeout is removed while loadTask still refers to
     * the old task, and then that task is cancelled.
     */
    private DelayedTask startTask(Context cx) {
   	 this.cancelTimeout();
   	 if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new DelayedTask(this, cx);
        return loadTask;
    }

    final void cancelTimeout(){
   	 if(handler != null && loadTask != null)
   		 handler.removeCallbacks(loadTask);
    }
    
    /**
     * Cancels the task, then notifies the cancel listener if one was given.
     */
    final void cancelAndRelease(){
   	 this.cancelTask();
   	 if(this.cancelListener != null)
   		 this.cancelListener.onFinished();
    }
    
    /**
     * Acts only when there is no task or the task belongs to this context, so closing one screen
     * does not cancel another screen's load.
     */
    public void destroy(Context cx){
        if(this.loadTask == null || this.loadTask.context == cx){
      	 this.cancelAndRelease();
	        Logger.log("destory()");
	        this.showProgress(null, false);
        }
   }

   /**
    * All settings are instance fields, so each call overwrites the previous message, task and
    * listener. resId must be a string resource.
    */
   public void executeFull(Context cx, int timeoutMs, boolean showDialog, int resId,
           BackgroundTask bgTask, Callback cancelListener, Object... params){
   	 this.message = cx.getString(resId);
   	 this.callback = bgTask;
   	 this.cancelListener = cancelListener;
   	 
   	 this.timeoutMs = timeoutMs;
   	 this.showDialog = showDialog;
   	 this.loadTask = this.startTask(cx);
   	 this.loadTask.execute(params);
    }
   
    /**
     * Call this when doing async task(download other work), timeout is 30 seconds
     */
    public void execute(Context cx, BackgroundTask bgTask, Object... params) {
    	this.executeFull(cx, 30*1000, true, R.string.waiting, bgTask, null, params);
    }

    /**
     * Call this when doing async task(download other work), timeout is 30 seconds
     * 
     * @param cx
     *            context.
     * @param showDialog
     *            whether show loading dialog;
     * @param bgTask
     *            the task to run in the background.
     */
    public void executeWithFlag(Context cx, boolean showDialog, BackgroundTask bgTask, Object... params) {
    	this.executeFull(cx, 30*1000, showDialog, R.string.waiting, bgTask, null, params);
    }

    /**
     * Cancel the loading process.
     * Returns false only if the running task could not be cancelled.
     */
    public boolean cancelTask() {
    	// The timeout is removed first, while loadTask still refers to the posted task.
    	this.cancelTimeout();
        if (this.loadTask != null) {
        	// The context is detached, so destroy() from that screen no longer matches this task.
        	this.loadTask.context = null;
            if (loadTask.isCancelled()) {
                loadTask = null;
                return true;
            }
            boolean ret = loadTask.cancel(true);
            loadTask = null;
            return ret;
        }
        return true;
    }
    
}
