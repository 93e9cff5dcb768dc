/*
 * Dispatches the service's commands on the service's looper thread: 12345 starts a download batch,
 * 12346 cancels one running or queued download, and 12347 removes downloads entirely. Any other
 * value is ignored.
 */
package com.lorrovia.poetry;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.PoetryApi;

import java.util.ArrayList;

/**
 * Runs service commands one at a time on the service's HandlerThread, keyed by the
 * com.lorrovia.type extra.
 */
class DownloadHandler extends Handler {
    final DownLoadService service;
    public DownloadHandler(DownLoadService service,Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 12345:
                service.startQueue();
                break;
            case 12346: {
                int _id = ((Intent) message.obj).getIntExtra("com.lorrovia._id", -1);

                // An id of 0 or less means no id was given.
                if(_id > 0){
                    this.service.cancelTask(_id);
                }
                break;
            }
            case 12347: {
                ArrayList<Integer> ids = ((Intent) message.obj).getIntegerArrayListExtra("com.lorrovia._idlist");
                if (ids != null) {
                    // For each id, stop any transfer, delete the cached file if the row still
                    // exists, then delete the row; the row is read first because its mp3 and
                    // type_id locate the file.
                    for (Integer id : ids) {
                        this.service.cancelDownloads(id.intValue());
                        PoetrySubBean bean = this.service.loadBean(this.service, id.intValue());
                        if (bean != null) {
                            PoetryApi.deleteCachedFile(bean.getMp3(),bean.getTypeId());
                        }
                        this.service.deleteDownload(this.service, id.intValue());
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
