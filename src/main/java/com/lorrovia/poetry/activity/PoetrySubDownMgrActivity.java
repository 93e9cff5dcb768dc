/*
 * Manages downloaded items in a grid that reuses the download list layout, with its two action
 * icons swapped for clear images. A background thread fills the storage usage views, the two icons
 * clear all downloads or only the selected ones, and tapping a grid item toggles its selection.
 * onDestroy interrupts the thread, closes the cursor and clears the shared image loader.
 */
package com.lorrovia.poetry.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.view.LoadMoreGridView;

public class PoetrySubDownMgrActivity extends BaseActivity{
	private ImageView backImage;
	private ImageView allCheckImage;
	private ImageView storageImage;
	Cursor cursor;
	LoadMoreGridView gridView;
	DownloadCursorAdapter adapter;
	int typeId = -1;
	View storageOtherView, storageUsedView, storageSurplusView;
	TextView storageTxtOther, storageTxtUsed, storageTxtSurplus;
	private Thread loadThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadlist);
		gridView = (LoadMoreGridView) findViewById(R.id.poetrysub_gridview);
		backImage = (ImageView) findViewById(R.id.poetrysub_back_img);
		allCheckImage = (ImageView) findViewById(R.id.poetrysub_allcheck);
		storageImage = (ImageView) findViewById(R.id.poetrysub_storage);

        // The layout is shared with the download list, so the icons are replaced to show the clear
        // actions.
        allCheckImage.setImageResource(R.drawable.all_clear);
        storageImage.setImageResource(R.drawable.chose_clear);
		storageOtherView = findViewById(R.id.storage_other);
		storageUsedView = findViewById(R.id.storage_used);
		storageSurplusView = findViewById(R.id.storage_surplus);
		storageTxtOther = (TextView) findViewById(R.id.storage_txt_other);
		storageTxtUsed = (TextView) findViewById(R.id.storage_txt_used);
		storageTxtSurplus = (TextView) findViewById(R.id.storage_txt_surplus);
		
		typeId = getIntent().getIntExtra("type_id_i", -1);

        // Kept in a field so onDestroy can interrupt it.
        loadThread = new Thread(new StorageInfoLoader(this));
        loadThread.start();

		backImage.setOnClickListener(new FinishClickListener(this));

		allCheckImage.setOnClickListener(new ClearAllDownloadsClickListener(this));
		storageImage.setOnClickListener(new ClearSelectedDownloadsClickListener(this));

		gridView.setOnItemClickListener(new ToggleSelectionListener(this));
	}


	@Override
	protected void onDestroy() {
        if (loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
		// Closing the cursor releases the resources it holds; the field is then cleared.
		if (cursor!=null) {
			cursor.close();
			cursor = null;
		}
		ImageLoader.getInstance().reset();
		ImageLoader.getInstance().clearCache();
		super.onDestroy();
	}
}
