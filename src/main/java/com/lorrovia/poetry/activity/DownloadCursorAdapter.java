/*
 * Binds cursor rows of downloaded verses to subtypeitem views. Each row shows a title and an icon
 * that is grayscale until its state column reaches 100. A border and tick also mark rows whose _id
 * is in the selection map. newView inflates a row and stores a DownloadCursorViewHolder as its
 * tag, and bindView reads that tag back to fill the row. ToggleSelectionListener flips entries
 * through setSelected, and ClearSelectedDownloadsClickListener reads them through getSelection.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.StorageUtil;

/** 下载管理Adapter */
public class DownloadCursorAdapter extends CursorAdapter {
    
    /**
     * Kept for reading resources and inflating, in place of the context passed to newView and
     * bindView.
     */
    private Context context;
    
    /** 选中项列表 */
    private SparseBooleanArray selection;

    /**
     * The selection map is created only in this constructor, after the three-argument constructor
     * has run.
     */
    public DownloadCursorAdapter(Context context, Cursor c) {
        this(context, c, true);
        this.selection = new SparseBooleanArray();
    }

    public DownloadCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.context = context;
    }

    public SparseBooleanArray getSelection() {
        return selection;
    }

    /**
     * Keys are row _id values, so a selection follows its row even when positions shift.
     */
    public void setSelected(int position, boolean selected) {
        this.selection.put(position, selected);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final DownloadCursorViewHolder holder;
        holder = (DownloadCursorViewHolder) view.getTag();
        // Column indexes follow the projection in StorageInfoLoader: 0 is _id, 2 title, 3 ico, 5
        // load_type_mp3.
        int id = cursor.getInt(0);
        String title = cursor.getString(2);
        String imageUrl = cursor.getString(3);
        int downState = cursor.getInt(5);
        switch(downState){
            // 100 marks a finished download, so only that state shows the icon in colour; every
            // other value stays gray.
            case 100:
                StorageUtil.clearGrayscale(holder.icon);
                break;
            default:
                StorageUtil.setGrayscale(holder.icon);
                break;
        }
        
        // SparseBooleanArray.get returns false for ids never toggled, so those rows get the white
        // border.
        if(selection.get(id)){
            holder.frame.setBackgroundResource(R.drawable.red_border);
            holder.state.setBackgroundResource(R.drawable.red_ture);
        }else{
            holder.frame.setBackgroundResource(R.drawable.white_border);
            holder.state.setBackgroundDrawable(null);
        }
        int imageWidth = (int) this.context.getResources().getDimension(R.dimen.subtypewidth);
        int imageHeight = (int) this.context.getResources().getDimension(R.dimen.subtypeheight);
        // The image is loaded into the icon with a placeholder drawable, and the row's width and
        // width times height are passed as size values.
        ImageLoader.getInstance().loadWithAdapter(holder.icon, imageUrl, this, this.context.getResources().getDrawable(R.drawable.acquiescence), imageWidth, imageWidth * imageHeight);
        holder.title.setText(title);
    }

    /**
     * Inflates with a null parent and caches the child views in the tag, so that bindView never
     * has to search the view tree again.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Build the view
        final DownloadCursorViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflate the view
        view = inflater.inflate(R.layout.subtypeitem, null);
        // construct the holder
        holder = new DownloadCursorViewHolder(this);
        holder.icon = (ImageView) view.findViewById(android.R.id.icon);
        holder.title = (TextView) view.findViewById(android.R.id.title);
        holder.frame = (FrameLayout) view.findViewById(R.id.subtype_item_frame);
        holder.state = (ImageView) view.findViewById(R.id.subtype_item_state);
        holder.download = (TextView) view.findViewById(R.id.subtype_item_download);
        view.setTag(holder);
        
        return view;
    }

}
