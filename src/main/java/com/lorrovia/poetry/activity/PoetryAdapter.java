/*
 * Feeds a list view laid out as a grid of three columns: each list row holds up to three catalog
 * entries, so the adapter counts rows and maps a row number back to item indexes. Items are held
 * as one list that updateItems replaces or extends. Images come from bundled resources when
 * offline, or go through ImageLoader with a placeholder when online. Each cell gets its own click
 * listener built with the item's absolute index, so the first cell reports an item position to the
 * item click listener passed in, not a row number.
 */
package com.lorrovia.poetry.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.poetry.R;
import com.lorrovia.poetry.bean.CatalogBean;
import com.lorrovia.poetry.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PoetryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so appending in updateItems also changes the list the caller
	 * passed in.
	 */
	private List items;
	private boolean offline;
	/**
	 * Left package-visible so the per-cell click delegates can forward clicks to it.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	private Drawable placeholder;

	public PoetryAdapter(Context context, AdapterView.OnItemClickListener itemListener,
			List items, boolean offline) {
		super();
		this.context = context;
		this.items = items;
		this.offline = offline;
		this.itemClickListener = itemListener;
		this.placeholder = context.getResources().getDrawable(
				R.drawable.book);
	}
	
	public List getItems(){
		return items;
	}

	/**
	 * With clear set, the given list replaces the held one; otherwise its entries are appended.
	 * Either way the view is told to redraw.
	 */
	public void updateItems(List data, boolean clear){
		// A load that returned nothing leaves an empty list, not a missing one.
		if(data == null){
			data = new ArrayList();
		}
		if(clear){
			this.items = data;
		}else{
			this.items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}
	
	public boolean isOffline(){
		return offline;
	}

	/**
	 * For example, 7 items give (7 + 2) / 3 = 3 rows, the last holding one item; an empty list
	 * gives 0 rows.
	 */
	@Override
	public int getCount() {
		// Because now it's "row", not one item, so divide by 3 (rounding up
		// for a partly filled last row).
		return (items.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((CatalogBean)items.get(position)).getId();
	}

	// According to position in a 3-column adapter, find the corresponding 3
	// items. We create 3 items together in a "row".
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.typeitem, null);
			holder = new ItemViewHolder(this);
			holder.line1 = (LinearLayout) convertView
					.findViewById(R.id.typeitem_lin1);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.typeitem_img1);
			holder.text1 = (TextView) convertView
					.findViewById(R.id.typeitem_txt1);
			holder.line2 = (LinearLayout) convertView
					.findViewById(R.id.typeitem_lin2);
			holder.image2 = (ImageView) convertView
					.findViewById(R.id.typeitem_img2);
			holder.text2 = (TextView) convertView
					.findViewById(R.id.typeitem_txt2);
			holder.line3 = (LinearLayout) convertView
					.findViewById(R.id.typeitem_lin3);
			holder.image3 = (ImageView) convertView
					.findViewById(R.id.typeitem_img3);
			holder.text3 = (TextView) convertView
					.findViewById(R.id.typeitem_txt3);
			// Text size is set only when a row is inflated; recycled rows keep it.
			holder.text3.setTextSize(16);
			holder.text2.setTextSize(16);
			holder.text1.setTextSize(16);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// 'position' is a 'row' number, converted to 3 items by mapping to 3
		// columns in this adapter.
		int size = items.size();

		// For example, row 2 of a 7-item list starts at item 6; 6 + 1 < 7 fails, so cells 2 and 3
		// are hidden.
		int left = position * 3;
		// The first cell always has an item, since a row exists only when at least one of its
		// three items does.
		CatalogBean bean = (CatalogBean) items.get(left);
		// The cell width from resources is passed to ImageLoader both as a size and squared.
		int with = (int) context.getResources().getDimension(R.dimen.typewidth);
		// Offline entries carry a bundled drawable id; online entries pass their icon address to
		// ImageLoader with the book drawable as placeholder.
		if(offline){
			holder.image1.setImageResource(bean.getImageRes());
			holder.text1.setText(bean.getName());
		}else{
			ImageLoader.getInstance().loadWithAdapter(holder.image1, bean.getIcon(),
					this, 
					placeholder,
					with, with*with);
			holder.text1.setText(bean.getName());
		}
		// 1.
		holder.line1.setOnClickListener(new ItemClickDelegate(this, left));

		// 2.
		if (left + 1 < size) {
			holder.line2.setVisibility(View.VISIBLE); // Because view is
														// recycled,must set
														// VISIBLE.
			
			bean = (CatalogBean) items.get(left + 1);
			if(offline){
				holder.image2.setImageResource(bean.getImageRes());
				holder.text2.setText(bean.getName());
			}else{
				ImageLoader.getInstance().loadWithAdapter(holder.image2, bean.getIcon(), 
						this,
						context.getResources().getDrawable(R.drawable.book), 
						with, with*with);
				holder.text2.setText(bean.getName());
			}
			
			holder.line2.setOnClickListener(new ItemViewClickListener(this,
					left + 1));

			// 3.
			if (left + 2 < size) {
				holder.line3.setVisibility(View.VISIBLE); // Because view is
															// recycled,must set
															// VISIBLE.
				bean = (CatalogBean) items.get(left + 2);
				if(offline){
					holder.image3.setImageResource(bean.getImageRes());
					holder.text3.setText(bean.getName());
				}else{
					ImageLoader.getInstance().loadWithAdapter(holder.image3, bean.getIcon(), 
							this, 
							context.getResources().getDrawable(R.drawable.book),
							with, with*with);
					holder.text3.setText(bean.getName());
				}
				
				holder.line3.setOnClickListener(new ItemRowClickListener(this,
						left + 2));
			} else {
				holder.line3.setVisibility(View.INVISIBLE);// Must set this, because
															// convertView may be a
															// recycled one from a
															// full row.
			}
		} else {
			holder.line2.setVisibility(View.INVISIBLE);
			holder.line3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
