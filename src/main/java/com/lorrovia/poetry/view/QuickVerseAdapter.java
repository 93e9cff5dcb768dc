/*
 * Binds a raw list whose elements must be PoetrySubBean, since getItemId and getView cast them. A
 * bean's id becomes its row id. Row views are inflated once and then recycled, with their image
 * and title views cached in a ViewHolder stored as the view's tag.
 */
package com.lorrovia.poetry.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.PoetrySubBean;
import com.lorrovia.poetry.util.ImageLoader;

import java.util.List;

/**
 * Adapter for the quick verse gallery. Each row shows the item's icon loaded asynchronously,
 * with a default image as fallback, and its title.
 */
public class QuickVerseAdapter extends BaseAdapter {

    private Context context;
    private Drawable defaultImage;
    /**
     * Held by reference, so changes to the caller's list appear once the adapter is refreshed.
     */
    private List items;

    public QuickVerseAdapter(Context c, List l) {
        context = c;
        items = l;
        // Loaded once and shared by every row as the placeholder image.
        defaultImage = context.getResources().getDrawable(R.drawable.acquiescence);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        PoetrySubBean sub = (PoetrySubBean) items.get(position);
        return sub.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.quickverseitem, null);
            holder = new ViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(android.R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(android.R.id.title);
            // The tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoetrySubBean sub = (PoetrySubBean) items.get(position);
        int width = (int) context.getResources().getDimension(R.dimen.subtypewidth);
        int height = (int) context.getResources().getDimension(R.dimen.subtypeheight);
        // Dimensions are truncated to whole pixels. The last argument is width times height, e.g.
        // 100 and 120 give 12000.
        ImageLoader.getInstance().loadWithAdapter(holder.imageView, sub.getIco(), this, defaultImage, width, width * height);
        holder.titleView.setText(sub.getTitle());
        return convertView;
    }

}
