/*
 * Downloads audio files for rows of the poetry table in the background and reports progress
 * through broadcasts and row updates. Commands arrive as started intents, and their
 * com.lorrovia.type extra is handed to DownloadHandler on one HandlerThread, so start, cancel and
 * remove are handled one after another. The transfers themselves run as DownloadTasks on a
 * three-thread pool. startQueue loads a batch from rows with load_type_mp3 = 1 into a shared
 * queue, each task polls one bean, and downloadFile streams it into a .tmp file that is renamed on
 * success. Each live HTTP client is registered by row id, so a cancellation can shut its
 * connection down mid-read.
 */
package com.lorrovia.poetry;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.SparseArray;

import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.provider.PoetryContract;
import com.lorrovia.poetry.util.ContentHelper;
import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadService extends Service {
    /**
     * Posts to handlerThread's looper; it is created in onCreate and is null before that, which
     * onStart checks.
     */
    private DownloadHandler handler = null;
    private HandlerThread handlerThread = null;
    private Looper looper;

    /**
     * Three threads, so at most three files download at once; further tasks wait in the pool's own
     * queue.
     */
    private ExecutorService executor;
    /**
     * Beans waiting to be taken by a task; startQueue refills it and the cancel methods prune it.
     * Tasks poll it from pool threads, which a LinkedBlockingQueue allows without extra locking.
     */
    LinkedBlockingQueue queue;

    /**
     * Maps a row id to the DefaultHttpClient of its running download; the map is read and written
     * only while holding the service's monitor.
     */
    private SparseArray clients;

    /**
     * True from the moment a non-empty batch is submitted until its last task finishes; while it
     * is set, startQueue returns without reloading.
     */
    boolean downloading = false;

    /**
     * Tasks of the current batch that have not finished yet.
     */
    int running = 0;

    /**
     * Guards the downloading flag and running; clients and startQueue are guarded by the service
     * itself.
     */
    Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("oncreate");
        handlerThread = new HandlerThread("Poetry", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new DownloadHandler(this, looper);

        ContentHelper.update(getApplicationContext(), getContentResolver(),
               PoetryContract.fixContentUri,
                null, null, null);

        executor = Executors.newFixedThreadPool(3);
        clients = new SparseArray(3);
        queue = new LinkedBlockingQueue();
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already submitted finish but refuses new ones; quitting the thread
        // drops any commands still waiting for the handler.
        downloading = false;
        executor.shutdown();
        executor = null;
        handlerThread.quit();
        super.onDestroy();
    }

    /**
     * Runs only when no batch is active: reloads every pending row into the queue and submits one
     * task per row, each polling one bean. Synchronized, so that the flag check and the reload
     * are one step.
     */
    final synchronized void startQueue(){
        synchronized (this.lock){
            if(downloading){
                Logger.log("startDownLoadQueue is loading");
                return ;
            }
        }

        // Clearing first drops beans from an earlier batch that no task took, so a pending row is
        // not queued twice.
        queue.clear();
        queue.addAll(PoetryApi
                .queryPoetryList(this, -1, "load_type_mp3 = 1"));
        int size = queue.size();
        Logger.log("startDownLoadQueue:" + size);

        // With no pending rows the flag stays false and no task is submitted. Example: five
        // pending rows set running to 5 and submit five tasks, which the three threads run as
        // three and then two; the fifth task to finish brings running to 0.
        if(size > 0){
            synchronized (this.lock){
                downloading = true;
                running = size;
            }
        }

        for(int i=0;i<size;i++){
            executor.execute(new DownloadTask(this));
        }

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.log("onstart");
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg != null && intent != null) {
                // A missing type extra gives -1, which DownloadHandler ignores; a null intent
                // posts nothing.
                msg.what = intent.getIntExtra("com.lorrovia.type", -1);
                msg.obj = intent;
                Logger.log("onstart:"+msg.what);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Type 12345 makes DownloadHandler call startQueue.
     */
    public static void startAllDownloads(Context context) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("com.lorrovia.type", 12345);
        context.startService(intent);
    }


    public static void cancelDownload(Context context, int id) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("com.lorrovia.type", 12346);
        // An id of 0 or less is not sent, so the handler reads its -1 default and cancels nothing.
        if (id > 0) {
            intent.putExtra("com.lorrovia._id", id);
        }
        context.startService(intent);
    }

    /**
     * Stores the row as pending (load_type_mp3 = 1) so the next startQueue picks it up; mp3size
     * takes the bean's mp3Size value.
     */
    public static void addToDownloadQueue(Context context, PoetrySubBean bean) {
        ContentValues info = new ContentValues();
        info.put("_id", bean.getId());
        info.put("title", bean.getTitle());
        info.put("content", bean.getContent());
        info.put("type", bean.getType());
        info.put("type_id", bean.getTypeId());
        info.put("sub_type_id", bean.getSubTypeId());
        info.put("sub_type", bean.getSubType());
        info.put("author_id", bean.getAuthorId());
        info.put("author", bean.getAuthor());
        info.put("mp3", bean.getMp3());
        info.put("ico", bean.getIco());
        info.put("load_type_mp3", 1);
        info.put("load_type_icon", 1);
        info.put("mp3size", bean.getMp3Size());
        ContentHelper.insert(context, context.getContentResolver(),
               PoetryContract.contentUri,
                info);
    }

    /**
     * Type 12347: for each id the handler cancels the download, deletes its cached file and
     * deletes its row.
     */
    public static void removeDownloads(Context context, ArrayList<Integer> ids) {
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("com.lorrovia.type", 12347);
        intent.putExtra("com.lorrovia._idlist", ids);
        context.startService(intent);
    }

    /**
     * Writes the same columns as addToDownloadQueue but with state 100, the value downloadFile
     * stores on completion, so the load_type_mp3 = 1 filter in startQueue leaves the row out.
     */
    public static void saveDownloadedBean(Context context, PoetrySubBean bean) {
        ContentValues info = new ContentValues();
        info.put("_id", bean.getId());
        info.put("title", bean.getTitle());
        info.put("content", bean.getContent());
        info.put("type", bean.getType());
        info.put("type_id", bean.getTypeId());
        info.put("sub_type_id", bean.getSubTypeId());
        info.put("sub_type", bean.getSubType());
        info.put("author_id", bean.getAuthorId());
        info.put("author", bean.getAuthor());
        info.put("mp3", bean.getMp3());
        info.put("ico", bean.getIco());
        info.put("load_type_mp3",
                100);
        info.put("load_type_icon",
                100);
        info.put("mp3size", bean.getMp3Size());
        ContentHelper.insert(context, context.getContentResolver(),
               PoetryContract.contentUri,
                info);
    }

    /**
     * Stops after the first match, so only one bean per id is removed; the queue's iterator
     * tolerates the removal without throwing.
     */
    private void removeFromQueue(int id){
        for(Object obj:queue){
            if(((PoetrySubBean)obj).getId() == id){
                queue.remove(obj);
                break;
            }
        }
    }

    /**
     * Resumes into path + ".tmp" when that file has bytes, and renames it to the final path only
     * when its length equals the resumed offset plus the reported content length, if one is
     * reported.
     */
    public String downloadFile(PoetrySubBean bean) throws Exception {
        // Registered before the request starts, so that cancelTask or cancelDownloads can shut
        // this client down and break a blocked read.
        DefaultHttpClient client = new DefaultHttpClient();
        synchronized (this) {
            clients.put(bean.getId(), client);
        }
        List<String> authpref = new ArrayList<String>();
        authpref.add("Digest");
        client.getParams().setParameter("Digest", authpref);

        String path = StorageUtil.getAudioPath(bean.getMp3(),bean.getTypeId());
        String tempPath = path + ".tmp";

        HttpGet get = new HttpGet(bean.getMp3());

        long tempLength = 0;
        try{
            tempLength = new File(tempPath).length();

            // Example: a 300000-byte .tmp file sends Range bytes=300000-, asking only for the
            // rest.
            if(tempLength > 0){
                get.addHeader("Range", "bytes=" + tempLength + "-");
                get.addHeader("Accept-Ranges", "bytes");
            }
        }catch(Exception e){

        }

        Logger.log("downloadFile tempLength:" + tempLength);

        HttpResponse response = client.execute(get);

        StorageUtil.ensureParentDir(path);

        // filesize is what PoetryApi.getContentLength reports for this response. On a 206 it is
        // treated as the remaining bytes, so tempLength + filesize is the total written to the row
        // and announced by notifySize.
        long filesize = PoetryApi.getContentLength(response);
        HttpEntity responseEntity = response.getEntity();

        InputStream is;
        OutputStream output;

        long windowStart= System.currentTimeMillis();
        float elapsed;

        // bytes read since the last speed report
        int loadedLength = 0;
        int readLength;

        Logger.log("downloadFile filesize:"+filesize);

        int statusCode = response.getStatusLine().getStatusCode();
        if ((statusCode != 201) && (statusCode != 200) &&
                (statusCode != 206)) {
            throw new Exception("Other error");
        }
        // A server that ignores the range sends the whole file, which replaces the partial one.
        if (statusCode != 206) {
            tempLength = 0;
        }

        // Level and row state 10 mark the transfer as running; success writes 100, and
        // DownloadTask writes 12 or 13 on failure.
        bean.setLevel(10);
        updateDownloadState(bean.getId(), 10,
                        (tempLength+filesize));

        notifySize(bean.getId(), (filesize+tempLength));

        if (responseEntity != null && responseEntity.isStreaming()) {

            is = responseEntity.getContent();

            // Append mode keeps the bytes of an earlier partial run that the server resumes.
            output = new FileOutputStream(new File(tempPath), tempLength > 0);

            byte[] buffer = new byte[8192];

            try {
                while(true){
                    readLength = is.read(buffer, 0, 8192);
                    if(readLength == -1){
                        break;
                    }

                    output.write(buffer, 0, readLength);
                    // The division is done on longs before the float assignment, so elapsed counts
                    // whole seconds. Example: after 2500 ms elapsed is 2, and 409600 bytes gives
                    // 409600 / 2 / 1024 = 200 KB/s.
                    elapsed = (System.currentTimeMillis() - windowStart) / 1000L;
                    if (elapsed >= 2) {
                        notifySpeed(bean.getId(), loadedLength / elapsed / 1024.0f,
                                tempPath);
                        loadedLength = 0;
                        windowStart = System.currentTimeMillis();
                    } else {
                        loadedLength += readLength;
                    }
                }
                is.close();
            } finally {
                // Shutting the client down also releases the stream when a read fails.
                output.close();
                client.getConnectionManager().shutdown();
                synchronized (this) {
                    // Removes the entry only if it is still this client, since a cancel may
                    // already have removed it.
                    if (clients.get(bean.getId()) == client) {
                        clients.remove(bean.getId());
                    }
                }
            }

            // Marked done only once the whole file stands under its final name; a short file
            // stays as .tmp and the task records the error.
            File file = new File(tempPath);
            // Example: resumed from 300000 bytes with 700000 reported, the .tmp file must be
            // exactly 1000000 bytes and the rename must succeed; a filesize below 0 skips the
            // length test.
            if (file.exists() && (filesize < 0 || file.length() == (tempLength + filesize))
                    && file.renameTo(new File(path))) {
                // A length of -1 leaves mp3size as it was written when the transfer began.
                updateDownloadState(bean.getId(), 100, -1);

                notifyComplete(bean.getId(), 1);

                return path;
            }
            throw new Exception("Incomplete download");
        }

        // Only reached when there is no streaming entity.
        if (client != null) {
            client.getConnectionManager().shutdown();
        }

        if (clients != null) {
            synchronized (this) {
                clients.remove(bean.getId());
            }
        }

        return null;

    }

    /**
     * Shutting the client's connections down makes the read in downloadFile fail, which
     * DownloadTask records as state 13 when the message is Socket closed. Removing the bean from
     * the queue keeps a task that has not yet polled from starting it. This method holds the same
     * monitor as the client-map updates in downloadFile.
     */
    public synchronized void cancelTask(int id){
        DefaultHttpClient client = (DefaultHttpClient)clients.get(id);
        if(client != null){
            client.getConnectionManager().shutdown();
        }

        removeFromQueue(id);

        clients.remove(id);
    }

    public void notifySpeed(int _id, float speed, String path) {
        Intent intent = new Intent("com.lorrovia.speed.broadcast");
        intent.putExtra("com.lorrovia._id", _id);
        // The speed is cut to whole kilobytes per second, and the size is the current length of
        // the .tmp file, formatted.
        intent.putExtra("com.lorrovia.speed", (int) (speed) + "KB/S");
        intent.putExtra("com.lorrovia.size", StorageUtil.formatSizeOneDecimal(getApplicationContext(),
                new File(path).length()));
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * complete is 1 on success and 2 on a failure reported by DownloadTask; notifySize uses the
     * same action, so listeners tell the two apart by the extras present.
     */
    public void notifyComplete(int _id, int complete) {
        Intent intent = new Intent("com.lorrovia.download.broadcast");
        intent.putExtra("com.lorrovia._id", _id);
        intent.putExtra("com.lorrovia.complete", complete);
        sendBroadcast(intent);
    }

    public void updateDownloadState(int _id, int state,long len){
        ContentValues info = new ContentValues();
            info.put("load_type_mp3", state);
        // Only a positive length overwrites mp3size; callers pass -1 to change the state alone.
        if(len>0){
            info.put("mp3size", StorageUtil.formatSizeOneDecimal(this,len));
        }
        ContentHelper.update(getApplicationContext(), getContentResolver(),
             PoetryContract.contentUri, info,
                "_id = " + _id, null);
    }

    public void notifySize(int _id, long size) {
        Intent intent = new Intent("com.lorrovia.download.broadcast");
        intent.putExtra("com.lorrovia._id", _id);
        // Sent as the raw byte count, unlike the formatted size in notifySpeed.
        intent.putExtra("com.lorrovia.size", size);
        sendBroadcast(intent);
    }

    /**
     * Fills only id, type_id and mp3, the fields needed to find the cached audio file; returns
     * null when no row has that id.
     */
    public PoetrySubBean loadBean(Context context, int id) {
        PoetrySubBean bean = null;
        Cursor c = null;
        try {
            c = ContentHelper.query(context, getContentResolver(),
                   PoetryContract.contentUri,
                    new String[]{
                            "_id",
                            "type_id",
                            "mp3",
                    }, "_id = " + id, null, null);
            if (c != null && c.moveToFirst()) {
                bean = new PoetrySubBean();
                bean.setId(c.getInt(0));
                bean.setTypeId(c.getInt(1));
                bean.setMp3(c.getString(2));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bean;
    }

    public synchronized void cancelDownloads(int id){
        if (clients != null) {
            // A negative id cancels every registered client and empties the whole queue; any other
            // id is handled as in cancelTask.
            if(id<0){
                int size = clients.size();

                for(int i=size-1;i>=0;i--){
                    int key = clients.keyAt(i);

                    DefaultHttpClient client = (DefaultHttpClient)clients.get(key);
                    if(client != null){
                        client.getConnectionManager().shutdown();
                    }

                    // Walked from the end, so a removal leaves the entries still to visit in place.
                    clients.remove(key);
                }

                queue.clear();

                return ;
            }

            DefaultHttpClient client = (DefaultHttpClient) clients.get(id);
            if (client != null) {
                client.getConnectionManager().shutdown();
            }

            removeFromQueue(id);
            clients.remove(id);
        }
    }

    public void deleteDownload(Context context, int id) {
        ContentHelper.delete(context, context.getContentResolver(),
               PoetryContract.contentUri,
                "_id = " + id, null);
    }
}
