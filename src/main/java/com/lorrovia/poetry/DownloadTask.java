package com.lorrovia.poetry;

import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.Logger;

import java.net.SocketException;

/**
 * Each task takes at most one bean; the last task of a batch to finish clears the flag and
 * restarts startQueue to pick up rows added meanwhile.
 */
class DownloadTask implements Runnable {
    final DownLoadService service;
    DownloadTask(DownLoadService service){
        this.service = service;
    }
    public void run() {
        PoetrySubBean bean = (PoetrySubBean)this.service.queue.poll();

        // Only beans at level 1 are downloaded; others are dropped from the queue without work.
        if(bean != null && bean.getLevel() == 1){
            try {
                this.service.downloadFile(bean);

            } catch (Exception e) {
                if (e instanceof SocketException) {
                    // The message text from a shut-down client marks a user cancel: state 13 and
                    // no failure broadcast.
                    if ("Socket closed".equals(e.getLocalizedMessage())) {
                        this.service.updateDownloadState(bean.getId(), 13,
                                -1);
                        Logger.log("load mp3 error user closed");

                    }else{
                        // Any other socket failure records state 12 and broadcasts complete = 2.
                        this.service.updateDownloadState(bean.getId(), 12, -1);

                        this.service.notifyComplete(bean.getId(), 2);

                        Logger.log("load mp3 error:" + e.getLocalizedMessage());
                    }
                } else {
                    this.service.updateDownloadState(bean.getId(), 12, -1);

                    this.service.notifyComplete(bean.getId(), 2);

                    Logger.log("load mp3 error:" + e.getLocalizedMessage());
                }
            }
        }


        // Rows that other tasks are still downloading stay at level 1 until their reply, so only
        // the last task may reload the queue.
        synchronized (this.service.lock){
            if(--this.service.running > 0){
                return;
            }
            this.service.downloading = false;
        }

        this.service.startQueue();
    }
}
