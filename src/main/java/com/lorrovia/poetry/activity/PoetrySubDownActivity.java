/*
 * Lists the poems of one type for download in a paged grid and shows storage usage. onCreate reads
 * the type from the intent, starts a thread that fills the storage views and runs the first load.
 * It then registers a receiver for download progress and speed broadcasts and starts all downloads
 * through the download service. Later pages come through onLoadMore, and a result for request 1000
 * reloads the list. onDestroy stops the loading controller, interrupts the storage thread,
 * unregisters the receiver and clears the shared image loader.
 */
package com.lorrovia.poetry.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.DownLoadService;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.util.Logger;
import com.lorrovia.poetry.view.LoadMoreGridView;

import java.util.Iterator;

public class PoetrySubDownActivity extends BaseActivity implements LoadMoreListener{
	
	private ImageView backImage;
	private ImageView allCheckImage;
	private ImageView storageImage;
	LoadMoreGridView gridView;
	
	int typeId = -1;
	PoetrySubAdapter adapter;
	private BroadcastReceiver receiver;
	private Thread thread;
	View storageOtherView, storageUsedView, storageSurplusView;
	TextView storageTxtOther, storageTxtUsed, storageTxtSurplus;
    /**
     * The author and sub-type filters stay at -1, so every verse of the type is listed.
     */
    int authorId = -1,subTypeId = -1;
    /**
     * Last position passed to onLoadMore; -1 until a later page is asked for.
     */
    int currentPage = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlist);
		
		gridView = (LoadMoreGridView) findViewById(R.id.poetrysub_gridview);
		gridView.setLoadMoreListener(this);
		
		backImage = (ImageView) findViewById(R.id.poetrysub_back_img);
		allCheckImage = (ImageView) findViewById(R.id.poetrysub_allcheck);
		storageImage = (ImageView) findViewById(R.id.poetrysub_storage);
		storageOtherView = findViewById(R.id.storage_other);
		storageUsedView = findViewById(R.id.storage_used);
		storageSurplusView = findViewById(R.id.storage_surplus);
		storageTxtOther = (TextView) findViewById(R.id.storage_txt_other);
		storageTxtUsed = (TextView) findViewById(R.id.storage_txt_used);
		storageTxtSurplus = (TextView) findViewById(R.id.storage_txt_surplus);
		
		typeId = getIntent().getIntExtra("type_id_i", -1);

		// Storage figures are gathered on a separate thread, kept in a field so onDestroy can
		// interrupt it.
		thread = new Thread(new StorageStatsTask(this));
		thread.start();

		loadData();
		
		backImage.setOnClickListener(new DownloadCloseClickListener(this));
		
		allCheckImage.setOnClickListener(new DownloadAllClickListener(this));
			
		storageImage.setOnClickListener(new DownloadMgrClickListener(this));

		gridView.setOnItemClickListener(new PoetrySubItemClickListener(this));
		
		// Listen for download progress and speed updates
        receiver = new DownloadProgressReceiver(this);
        final IntentFilter filter = new IntentFilter("com.lorrovia.download.broadcast");
        // One filter covers both actions, so the same receiver handles progress and speed updates.
        filter.addAction("com.lorrovia.speed.broadcast");
        registerReceiver(receiver, filter);
        // Downloads start only after the receiver is registered, so broadcasts sent from then on
        // reach this screen.
        DownLoadService.startAllDownloads(this);
	}

    private void loadData() {
        final LoadingController loadingController = LoadingController.getInstance();
        final PoetrySubLoadTask task = new PoetrySubLoadTask(this, true);
        loadingController.execute(this, task);
    }
	
	/**
	 * Linear scan of the adapter's items, cast to PoetrySubBean, returning the first with a
	 * matching id; null when there is no adapter, no item list or no match.
	 */
	public PoetrySubBean findBeanById(int id) {
		if (adapter!=null&&adapter.getItems()!=null) {
			Iterator iterator = adapter.getItems().iterator();
			while (iterator.hasNext()) {
				PoetrySubBean bean = (PoetrySubBean) iterator.next();
				if (bean.getId()==id) {
					Logger.log("getSHowBeanForID:"+id);
					return bean;
				}
			}
		}
		return null;
	}

	@Override
	public void onLoadMore(int pos) {
		currentPage = pos;
		// Passes false where loadData passes true.
		final PoetrySubLoadTask task = new PoetrySubLoadTask(this, false);
        final LoadingController loadingController = LoadingController.getInstance();
        loadingController.execute(this, task);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1000 reloads the list, whatever the result code.
		if (requestCode == 1000) {
			loadData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onDestroy() {
	    LoadingController.getInstance().destroy(this);
		
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		
		if (receiver != null) {
            // Nulling the field after unregistering keeps a later call from unregistering it
            // twice, which would throw.
            unregisterReceiver(receiver);
            receiver = null;
        }
		
		ImageLoader.getInstance().reset();
		ImageLoader.getInstance().clearCache();
		super.onDestroy();
	}
}
