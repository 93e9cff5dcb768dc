/*
 * Opens the menu page for one catalog entry. It reads the position from "poetry_index_i" and looks
 * the entry up in the application's category list. It loads the entry's background into the banner
 * and sets listeners for read to me, read myself, exam, back and offline download. A missing
 * index, or a failed lookup, finishes the activity without showing the page.
 */
package com.lorrovia.poetry.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.CatalogBean;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.Logger;

public class PoetryIndexActivity extends BaseActivity {
	private ImageView bannerImage;
	private ImageView backHomeImage;
	/**
	 * -1 stands for no index given; onCreate turns any negative value away.
	 */
	private int poetryIndex = -1;
	CatalogBean poetry;
	private ImageView examImage;
	private ImageView offlineDownloadImage;
	private ImageView readMyselfImage;
	private ImageView readToMeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.poetryindex);
		this.poetryIndex = this.getIntent().getIntExtra("poetry_index_i", -1);
		// finish() does not stop onCreate; only the else branch keeps the views from being bound.
		if (this.poetryIndex < 0) {
			Logger.log("aaaa", "PoetryIndex Error");
			this.finish();
		} else {
			this.readToMeImage = (ImageView) this
					.findViewById(R.id.index_read_to_me);
			this.readMyselfImage = (ImageView) this
					.findViewById(R.id.index_read_myself);
			this.examImage = (ImageView) this.findViewById(R.id.index_exam);
			this.bannerImage = (ImageView) this
					.findViewById(R.id.index_banner_img);
			this.backHomeImage = (ImageView) this
					.findViewById(R.id.index_back_homepage);
			this.offlineDownloadImage = (ImageView) this
					.findViewById(R.id.index_offline_download);
			// Any exception from the lookup, such as a null list or an index out of range, is only
			// logged; poetry stays null and the check below finishes the activity.
			try {
				this.poetry = (CatalogBean) PoetryApplication.getInstance()
						.getCategories().get(this.poetryIndex);
			} catch (Exception e) {
				Logger.log("aaaa", "maybebugs");
			}
			if (this.poetry == null) {
				this.finish();
				return;
			}

			// Loads the entry's background URL or path into the banner, with the model_tel
			// drawable passed as the last argument.
			ImageLoader.getInstance().loadImage(
					this.bannerImage,
					this.poetry.getBackground(),
					true,
					this.getResources().getDrawable(R.drawable.model_tel));

			this.readToMeImage.setOnClickListener(new OpenSubListener(this));
			this.readMyselfImage
					.setOnClickListener(new OpenSubModeListener(this));
			this.examImage.setOnClickListener(new OpenExamListener(this));
			this.backHomeImage.setOnClickListener(new IndexCloseClickListener(
					this));

			this.offlineDownloadImage
					.setOnClickListener(new OpenSubDownListener(this));
		}
	}
}
