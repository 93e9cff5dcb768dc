/*
 * Drives the verse grid. It merges the stored verse list for a type with fetched values, then
 * draws each PoetrySubBean according to its download level. The level picks the state icon, the
 * border colour, the grayscale of the icon and the progress text. DownloadProgressReceiver and
 * PoetrySubItemClickListener change bean levels and fields and then call notifyDataSetChanged, so
 * getView is where those changes become visible. updateItems either rebuilds the merged list or
 * appends the next page.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

import java.util.ArrayList;

/** GridView 数据显示适配器 */
public class PoetrySubAdapter extends BaseAdapter {

    /** 显示列表 */
    private ArrayList items;
    /**
     * Used to inflate rows and read string, dimension and drawable resources.
     */
    private Context context;
    private Drawable placeholderDrawable;

    public PoetrySubAdapter(final Context context, final ArrayList values, int typeId) {
        this.context = context;
        // The list always starts as PoetryApi's stored list for typeId merged with the values
        // passed in, even when values is null.
        this.items = PoetryApi.mergeVerseLists(PoetryApi.getPoetryList(context,typeId), values);
    }
    
    /**
     * Builds the two-line progress text. For example, ("3.4MB", "1.2MB", "") gives "1.2MB/3.4MB"
     * and then the load_speed string filled with "0KB/s". An empty fileSize is replaced by the
     * unknow_size string.
     */
    public String buildInfoText(String fileSize, String downLoaded, String loadSpeed){
        if(TextUtils.isEmpty(fileSize)){
            fileSize = context.getResources().getString(R.string.unknow_size);
        }
        if(TextUtils.isEmpty(loadSpeed)){
            loadSpeed = "0KB/s";
        }
        return downLoaded + "/" + fileSize + "\n" + context.getResources().getString(R.string.load_speed, loadSpeed);
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * A refresh or a null list rebuilds the merged list from stored data; otherwise the items are
     * appended to the current list, as for a next page.
     */
    public void updateItems(ArrayList items, boolean isRefresh, int typeId) {
        if(isRefresh || items == null){
            this.items = PoetryApi.mergeVerseLists(PoetryApi.getPoetryList(context,typeId), items);
        }else{
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Build the view
        final PoetrySubViewHolder holder;
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the view
            view = inflater.inflate(R.layout.subtypeitem, null);
            // construct the holder
            holder = new PoetrySubViewHolder(this);
            holder.icon = (ImageView) view.findViewById(android.R.id.icon);
            holder.title = (TextView) view.findViewById(android.R.id.title);
            holder.frame = (FrameLayout) view.findViewById(R.id.subtype_item_frame);
            holder.state = (ImageView) view.findViewById(R.id.subtype_item_state);
            holder.download = (TextView) view.findViewById(R.id.subtype_item_download);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (PoetrySubViewHolder) view.getTag();
        }
        
        // generate the data
        final PoetrySubBean bean = (PoetrySubBean) items.get(position);
        // The level decides the whole look of the row; every branch below sets the text, so a
        // reused row never keeps stale progress.
        int level = bean.getLevel();
        holder.title.setText(bean.getTitle());
        // 0: not downloaded, 1: queued, 10: downloading, 12: download error, 13: paused, 100: downloaded
        switch (level) {
            case 0:
                holder.state.setBackgroundDrawable(null);
                holder.frame.setBackgroundResource(R.drawable.white_border);
                StorageUtil.setGrayscale(holder.icon);
                holder.download.setText("");
                break;
            // Queued and paused rows look the same: a download icon, a green border and the
            // loaded/total size followed by the ready_load text.
            case 1:
            case 13:
                holder.state.setBackgroundResource(R.drawable.download);
                holder.frame.setBackgroundResource(R.drawable.green_border);
                String fileSize = bean.getMp3Size();
                if(TextUtils.isEmpty(fileSize)){
                    fileSize = context.getResources().getString(R.string.unknow_size);
                }
                // With no downloaded size yet, "0MB" stands for the downloaded part.
                if (TextUtils.isEmpty(bean.getLoadedSize())) {
                    holder.download.setText(context.getResources().getString(R.string.loadsize, "0MB", fileSize)
                            + context.getResources().getString(R.string.ready_load));
                } else {
                    holder.download.setText(context.getResources().getString(R.string.loadsize, bean.getLoadedSize(), fileSize)
                            + context.getResources().getString(R.string.ready_load));
                }
                StorageUtil.setGrayscale(holder.icon);
                break;
            // The downloading state shows size and speed from the fields DownloadProgressReceiver
            // fills in.
            case 10:
                holder.state.setBackgroundResource(R.drawable.down_pause);
                holder.frame.setBackgroundResource(R.drawable.green_border);
                holder.download.setText(buildInfoText(bean.getMp3Size(), bean.getLoadedSize(), bean.getSpeed()));
                StorageUtil.setGrayscale(holder.icon);
                break;
            // The error state shows a red border and the download_error text with no state icon.
            case 12:
                holder.state.setBackgroundDrawable(null);
                holder.frame.setBackgroundResource(R.drawable.red_border);
                StorageUtil.setGrayscale(holder.icon);
                holder.download.setText(R.string.download_error);
                break;
            // Level 100, and any level not listed above, shows a coloured icon with a white border
            // and no text.
            default:
                holder.download.setText("");
                StorageUtil.clearGrayscale(holder.icon);
                holder.state.setBackgroundDrawable(null);
                holder.frame.setBackgroundResource(R.drawable.white_border);
                break;
        }
        int imageWidth = (int) context.getResources().getDimension(R.dimen.subtypewidth);
        int imageHeight = (int) context.getResources().getDimension(R.dimen.subtypeheight);
        // The image is loaded into the icon with placeholderDrawable, and the row's width and
        // width times height are passed as size values.
        ImageLoader.getInstance().loadWithAdapter(holder.icon, bean.getIco(), this, placeholderDrawable, imageWidth, imageWidth * imageHeight);
        return view;
    }
}
