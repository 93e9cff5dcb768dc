/*
 * Shows poetry items in the subtypeitem layout, giving each row its title and icon. The icon stays
 * grayscale unless PoetryApi finds an existing local file for the item's mp3 and type. Rows are
 * reused through PoetryItemViewHolder tags. updateItems either replaces the list or appends to it,
 * and then redraws.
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

/** 古诗列表的Adapter */
public class PoetryItemAdapter extends BaseAdapter {

    /**
     * Holds PoetrySubBean entries; getView casts each one it reads.
     */
    private ArrayList items;
    private Context context;
    private Drawable placeholderDrawable;

    public PoetryItemAdapter(final Context context, final ArrayList values) {
        this.context = context;
        this.items = values;
        // The placeholder is loaded once and shared by every image request the rows make.
        this.placeholderDrawable = context.getResources().getDrawable(R.drawable.acquiescence);
    }

    public ArrayList getItems() {
        return this.items;
    }

    /**
     * A null list or isUpdate true replaces the list; otherwise the values are appended. For
     * example, 10 current items plus 5 new ones gives 15.
     */
    public void updateItems(ArrayList values, boolean isUpdate) {
        if (values == null || isUpdate) {
            this.items = values;
        } else {
            this.items.addAll(values);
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
        final PoetryItemViewHolder holder;
        View view;
        // Only a fresh row is inflated and searched for its child views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the view
            view = inflater.inflate(R.layout.subtypeitem, null);
            // construct the holder
            holder = new PoetryItemViewHolder(this);
            holder.icon = (ImageView) view.findViewById(android.R.id.icon);
            holder.title = (TextView) view.findViewById(android.R.id.title);
            holder.frame = (FrameLayout) view.findViewById(R.id.subtype_item_frame);
            holder.state = (ImageView) view.findViewById(R.id.subtype_item_state);
            holder.download = (TextView) view.findViewById(R.id.subtype_item_download);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (PoetryItemViewHolder) view.getTag();
        }
        
        // generate the data
        final PoetrySubBean bean = (PoetrySubBean) items.get(position);
        holder.title.setText(bean.getTitle());
        
        // A non-empty path means the mp3 is already stored, so the icon is shown in colour.
        String filePath = PoetryApi.getExistingFilePath(bean.getMp3(), bean.getTypeId());
        if(!TextUtils.isEmpty(filePath)){
            StorageUtil.clearGrayscale(holder.icon);
        }else{
            StorageUtil.setGrayscale(holder.icon);
        }
        
        int imageWidth = (int) context.getResources().getDimension(R.dimen.subtypewidth);
        int imageHeight = (int) context.getResources().getDimension(R.dimen.subtypeheight);
        // The image is loaded into the icon with the shared placeholder, and the row's width and
        // width times height are passed as size values.
        ImageLoader.getInstance().loadWithAdapter(holder.icon, bean.getIco(), this, placeholderDrawable, imageWidth, imageWidth * imageHeight);
        return view;
    }
}
