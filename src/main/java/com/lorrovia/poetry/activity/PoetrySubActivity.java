/*
 * Shows a paged grid of poems for one type, narrowed by author, sub-type or a search text. The
 * starting type and mode come from the intent, and loadData runs the first filtered load. Each
 * later page comes through onLoadMore, which runs a search load when the search box has text and a
 * filtered load otherwise. The author and sub-type pickers are dialogs whose list checks the row
 * matching the current filter id, and onDestroy closes any open dialog and resets the shared audio
 * player, loading controller and image loader.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.IdNameBean;
import com.lorrovia.poetry.bean.Option;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.view.BaseDialog;
import com.lorrovia.poetry.view.LoadMoreGridView;

import java.util.List;

public class PoetrySubActivity extends BaseActivity implements LoadMoreListener{
	private ImageView backImage;
	private ImageView typeImage;
	private ImageView authorImage;
	LoadMoreGridView gridView;
	EditText searchEdit;

	/**
	 * A value of -1 means no type or author filter; typeId is replaced by the intent value in
	 * onCreate.
	 */
	int typeId = -1, authorId = -1;
	int subTypeId = -1;
	int typeMode = 0;
	PoetryItemAdapter adapter;
	boolean playEntrySound = true;
	/**
	 * Holds the last item position passed to onLoadMore; stays -1 until the first load-more.
	 */
	int currentPage = -1;
	BaseDialog typeDialog, authorDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protrysublist);

		gridView = (LoadMoreGridView) findViewById(R.id.poetrysub_gridview);
		gridView.setLoadMoreListener(this);

		backImage = (ImageView) findViewById(R.id.poetrysub_back_img);
		typeImage = (ImageView) findViewById(R.id.poetrysub_type_img);
		authorImage = (ImageView) findViewById(R.id.poetrysub_author_img);
		searchEdit = (EditText) findViewById(R.id.poetrysub_edt);

		typeId = getIntent().getIntExtra("type_id_i", -1);
		typeMode = getIntent().getIntExtra("type_id_mode_i", 0);
		// The type filter is only offered for type 6
		if (typeId == 6) {
			typeImage.setVisibility(View.VISIBLE);
		}else {
			typeImage.setVisibility(View.GONE);
		}

		loadData();

		backImage.setOnClickListener(new SubActivityCloseClickListener(this));
		
		searchEdit.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_GO);
		searchEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.setOnTouchListener(new SearchTouchListener(this));
		
		typeImage.setOnClickListener(new SubTypeFilterClickListener(this));
			
		authorImage.setOnClickListener(new AuthorFilterClickListener(this));
			
		gridView.setOnItemClickListener(new PoetryItemClickListener(this));
		
	}

    final void loadData() {
        final LoadingController loadingController = LoadingController.getInstance();
        // Passes true here, while onLoadMore passes false for the pages that follow.
        final PoetryFilteredLoadTask task = new PoetryFilteredLoadTask(this, true);
        loadingController.execute(this, task);
    }

    /**
     * Hides the soft keyboard for the edit text's window, then clears focus so the search box no
     * longer holds the cursor.
     */
    void hideKeyboard(final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        editText.clearFocus();
    }
	
	/**
	 * Builds a new author picker on each call, pinned to the top centre, and keeps it in
	 * authorDialog so onDestroy can dismiss it; every list entry must be an IdNameBean.
	 */
	public void showAuthorDialog(final List author) {
		authorDialog = new BaseDialog(this);
		authorDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
						
		FrameLayout containerFL = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.poetrysubdialog, null);
		View imageFL = containerFL.findViewById(R.id.poetrysub_dialog_image);
		imageFL.setBackgroundResource(R.drawable.floor_child_girl);
		ListView authorList = (ListView) containerFL.findViewById(R.id.poetrysub_dialog_list); 
		authorDialog.setContentView(containerFL);
		
		authorList.setOnItemClickListener(new AuthorItemClickListener(this));
		final CheckedTypeAdapter checkAdapter = new CheckedTypeAdapter(this, author);
		authorList.setAdapter(checkAdapter);
		// When authorId is -1 or not in the list, findAuthorPosition returns 0, so the first author
		// is shown as checked.
		final int position = findAuthorPosition(author, authorId);
		authorList.setItemChecked(position, true);
		
		authorDialog.setCanceledOnTouchOutside(true);
		authorDialog.show();
	}
	
	/**
	 * Linear scan that returns the index of the first IdNameBean whose id equals id, or 0 on no
	 * match or an empty list; for ids [3, 7, 9] and id 7 it returns 1.
	 */
	public int findAuthorPosition(List author,int id) {
		int ret = 0;
		
		for (int i = 0, length = author.size(); i < length; i++) {
			IdNameBean bean = (IdNameBean)author.get(i);
			int curId = bean.getId();
			if (curId == id) {
				ret = i;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Shows the sub-type picker, checking the row whose Option id equals subTypeId.
	 */
	public void showTypeDialog(final List types) {
		typeDialog = new BaseDialog(this);
		typeDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
						
		FrameLayout containerFL = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.poetrysubdialog, null);
		View imageFL = containerFL.findViewById(R.id.poetrysub_dialog_image);
		imageFL.setBackgroundResource(R.drawable.floor_child_boy);
		ListView typeList = (ListView) containerFL.findViewById(R.id.poetrysub_dialog_list); 
		typeDialog.setContentView(containerFL);
		
		typeList.setAdapter(new OptionAdapter(this, types));
		
		// While subTypeId is still -1, no Option matches unless one has id -1, so row 0 is
		// checked.
		final int position = findTypePosition(types,subTypeId);
		typeList.setItemChecked(position,true);
		typeList.setOnItemClickListener(new SubTypeItemClickListener(this));
		
		typeDialog.setCanceledOnTouchOutside(true);
		typeDialog.show();
	}
	
	/**
	 * Same lookup as findAuthorPosition but over Option items; falls back to 0 on no match or an
	 * empty list.
	 */
	public int findTypePosition(List types,int id) {
		int ret = 0;
		
		for (int i = 0, length = types.size(); i < length; i++) {
			Option bean = (Option)types.get(i);
			final int curId = bean.getId();
			if (curId==id) {
				ret = i;
				break;
			}
		}
		
		return ret;
	}

	@Override
	public void onLoadMore(int lastItemPosition) {
		currentPage = lastItemPosition;
		String text = searchEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			final PoetryVerseLoadTask task = new PoetryVerseLoadTask(this, false);
	        final LoadingController loadingController = LoadingController.getInstance();
	        loadingController.execute(this, task, text);
		}else {
	        final PoetryFilteredLoadTask task = new PoetryFilteredLoadTask(this, false);
	        final LoadingController loadingController = LoadingController.getInstance();
	        loadingController.execute(this, task);
		}	
	}

	@Override
	protected void onDestroy() {
		// Open dialogs are dismissed before the activity goes away, so no dialog window stays
		// attached to a finished activity.
		if (typeDialog!=null&&typeDialog.isShowing()) {
			typeDialog.dismiss();
		}
		if (authorDialog!=null&&authorDialog.isShowing()) {
			authorDialog.dismiss();
		}
		// These are shared instances, so the state this screen left in them is cleared here.
		AudioPlayer.getInstance().reset();
	    LoadingController.getInstance().destroy(this);
	    ImageLoader.getInstance().reset();
	    ImageLoader.getInstance().clearCache();
	    super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Playback stops whenever the screen leaves the foreground.
		AudioPlayer.getInstance().stop();
		super.onPause();
	}
	
}
